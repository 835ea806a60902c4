/*
 * First step of password recovery: the user enters a name and ID number, and the account check
 * request is sent. On success, the next screen opens with the name, the ID number and the phone
 * number read from the reply. Empty fields stop the flow with an alert before any request is made.
 * A request error is shown in a dialog, and the user stays on this screen to retry.
 */
package cn.com.solvovex.mhsc.models.retrieve_password_flow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

/**
 * 找回密码第一步：填写姓名和身份证号，核对账户；账户存在时带着姓名、身份证号和账户绑定的手机号进入验证手机号
 */
public class CheckAccountActivity extends BaseActivity {
    private EditText nameEt;
    private EditText idCardEt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_account);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText("找回密码");
        findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEt = findViewById(R.id.et_name);
        idCardEt = findViewById(R.id.et_idcard);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAccount();
            }
        });
    }

    /**
     * Both inputs are trimmed before the check, so input made only of spaces counts as empty and
     * is rejected without a request.
     */
    private void checkAccount() {
        final String name = nameEt.getText().toString().trim();
        final String idCard = idCardEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            dialogAlert("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            dialogAlert("请输入身份证号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The request keys are xm for the name and sfzhm for the ID number.
        params.put("xm", name);
        params.put("sfzhm", idCard);
        HttpClient client = HttpClient.getInstance(this);
        client.setShowLoading(true);
        client.request(BaseApplication.checkAccountUrl, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                // If the reply cannot be parsed or has no sjhm, the exception is only printed and
                // phone stays null. The next screen is still opened, with a null phone extra.
                String phone = null;
                try {
                    phone = DataObject.parseJSON(response).getString("sjhm");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(CheckAccountActivity.this, PhoneVerifyActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("idCard", idCard);
                intent.putExtra("phone", phone);
                startActivity(intent);
                // Finishing here removes this step from the back stack, so pressing back on the
                // next screen does not return to it.
                finish();
            }

            @Override
            public void onError(String message) {
                dialogAlert(message);
            }
        });
    }
}
