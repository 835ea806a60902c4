// Stand-in for com.icbc.bas.face.acitivity.BASFaceActivity (ICBC face capture screen): no camera
// here; it hands the capture set by BASFaceHelper (or none) to the callback and answers the
// verdict.
package com.icbc.bas.face.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.icbc.bas.face.base.Result;
import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.utils.BASFaceHelper;

/**
 * The capture screen.
 */
public class BASFaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BASFaceHelper helper = BASFaceHelper.getInstance();
        String imagePath = helper.takeNextCapture();
        Result result = new Result(imagePath == null ? -1 : 0, imagePath, new Result.Verdict() {
            @Override
            public void onVerdict(boolean success) {
                Intent data = new Intent();
                data.putExtra("bas_result_success", success);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        ILiveCheckCallback callback = helper.getCallback();
        if (callback == null || !callback.onCaptureSuccess(this, result)) {
            result.fail();
        }
    }
}
