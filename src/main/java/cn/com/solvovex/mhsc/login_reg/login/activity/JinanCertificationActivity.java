/*
 * Sets no content view of its own. It forwards the caller's extras to IdentifyActivity under the
 * names that screen reads, and closes itself when that screen returns.
 */
package cn.com.solvovex.mhsc.login_reg.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.identify.activity.IdentifyActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 济南登录时的实名认证：把传入的身份证号 "sfzhm" 和姓名 "xm" 交给 IdentifyActivity（其 "idcard" /
 * "name"）做认证。认证成功时提示后关闭，用户重新登录；取消或失败时直接关闭。
 */
public class JinanCertificationActivity extends BaseActivity {

    /**
     * Request code that onActivityResult uses to pick out the identify screen's answer.
     */
    private static final int REQUEST_IDENTIFY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on first creation. After recreation the identify screen was already
        // started and its result is still to come, so launching again would stack a second one.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, IdentifyActivity.class);
            intent.putExtra("idcard", getIntent().getStringExtra("sfzhm"));
            intent.putExtra("name", getIntent().getStringExtra("xm"));
            startActivityForResult(intent, REQUEST_IDENTIFY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IDENTIFY) {
            // Any other result code, including a cancel, skips the toast. For this request code
            // the activity finishes in every case.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.toast_certification_success, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }
}
