// Stand-in for com.icbc.bas.face.utils.BASFaceHelper (ICBC face capture SDK): there is no camera
// here, so a capture yields no photo (error code -1, not verified) unless a test first sets the
// photo to hand back.
package com.icbc.bas.face.utils;

import android.app.Activity;
import android.content.Intent;

import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.main.BASFaceConfig;

/**
 * Starts a live face capture.
 */
public class BASFaceHelper {

    private static BASFaceHelper instance;

    private ILiveCheckCallback callback;
    private String nextImagePath;

    public static synchronized BASFaceHelper getInstance() {
        if (instance == null) {
            instance = new BASFaceHelper();
        }
        return instance;
    }

    /** Photo the next capture hands back (null: no face taken). */
    public void setNextCapture(String imagePath) {
        nextImagePath = imagePath;
    }

    /**
     * Starts captureActivity for a result under requestCode; the callback gets the capture, and the
     * activity answers RESULT_OK with "bas_result_success" set to the app's verdict.
     */
    public void startLiveCheckService(Activity activity, Class<? extends Activity> captureActivity, BASFaceConfig config,
                                      int requestCode, ILiveCheckCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(activity, captureActivity);
        intent.putExtra("bas_config", config);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The callback of the capture under way. */
    public ILiveCheckCallback getCallback() {
        return callback;
    }

    /** Takes the photo set for this capture (null when none). */
    public String takeNextCapture() {
        String path = nextImagePath;
        nextImagePath = null;
        return path;
    }
}
