/*
 * Collects three trimmed text fields, checks each in turn and saves them through
 * BusinessRequests.saveDjrxx. On success it returns RESULT_OK to the screen that started it and
 * closes; on error it shows the message in a dialog.
 */
package cn.com.solvovex.mhsc.models_binzhou.authentication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class CertificationInfoActivity extends BaseActivity {
    @BindView(R.id.et_id) EditText idEt;
    @BindView(R.id.et_name) EditText nameEt;
    @BindView(R.id.et_sbkh) EditText sbkhEt;
    @BindView(R.id.bt_save) Button saveBt;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_info);
        ButterKnife.bind(this);
    }

    /**
     * The fields are checked in the order id, name, sbkh, and the first empty one shows its toast
     * and stops the method, so each tap gives at most one prompt. Because the text is trimmed
     * first, input made only of spaces counts as empty.
     */
    @OnClick(R.id.bt_save) public void save() {
        String id = idEt.getText().toString().trim();
        String name = nameEt.getText().toString().trim();
        String sbkh = sbkhEt.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(this, "请填写身份证号码");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(sbkh)) {
            ToastUtils.showToast(this, "请填写社保卡号");
            return;
        }
        // This is reached only when all three values are non-empty. Setting RESULT_OK before
        // finish() lets the launching screen receive it in its result callback. An error keeps the
        // form open with its values, so the user can retry.
        BusinessRequests.saveDjrxx(this, id, name, sbkh, true, new SimpleDealListener() {
            @Override public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override public void onSuccess(String result) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
