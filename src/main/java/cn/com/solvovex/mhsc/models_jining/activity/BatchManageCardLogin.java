/*
 * Login screen with phone and password fields. It checks both locally, sends them with the current
 * flavor's city id to the phone logon request, and on success opens the member list screen with
 * the returned sqid. The login screen finishes after forwarding, so going back from the list does
 * not return to it. Errors from the request, or from reading its response, appear in an alert
 * dialog.
 */
package cn.com.solvovex.mhsc.models_jining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

/**
 * 批量办卡登录：社区工作人员用手机号和密码登录，成功后进入所在社区（sqid）的人员列表。
 */
public class BatchManageCardLogin extends BaseActivity {

    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_manage_card_login);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(R.string.jining_batch_login_title);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both values are trimmed, so input of only spaces counts as empty and is never sent.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The phone is checked before the password, so when both are empty only the phone prompt
        // appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        BusinessRequests.doEmpnoLogonByPhone(this, Flavor.current().getCityId(), phone, password, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An AppException from parsing the body or reading sqid is caught below and
                    // shown in an alert, and the list screen is not opened.
                    String sqid = DataObject.parseJSON(response).getString("sqid");
                    Intent intent = new Intent(BatchManageCardLogin.this, BatchManageCardActivity.class);
                    intent.putExtra("sqid", sqid);
                    startActivity(intent);
                    finish();
                } catch (AppException e) {
                    dialogAlert(e.getMessage());
                }
            }
        });
    }
}
