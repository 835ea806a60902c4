/*
 * Resets the user's password in three chained steps. The send button asks AccountApi to text a
 * code to the cellphone read from UserManager. The submit button checks the form and posts the
 * code together with the saved codeId to the check endpoint. Only a "0" error code from that check
 * leads to savePassword, which stores the new password for the current flavor's city and idcard
 * and then closes the screen. codeId is the only state shared between sending and submitting: it
 * starts as "" and changes only when a send reply is parsed.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import okhttp3.Call;

/**
 * 重置个人网上服务大厅密码：给当前用户的手机发验证码，校验通过后按本城市、身份证号保存新密码。
 * 保存成功后关闭。
 */
public class ResetHspPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form inputs, read only by submit().
     */
    private EditText codeEt;
    private EditText passwordEt;
    private EditText confirmEt;
    private Button sendCodeBtn;

    /**
     * Read once in onCreate; idcard goes to the send-code and save calls, and cellphone goes to
     * the send-code call and the check request.
     */
    private String idcard;
    private String cellphone;
    /** 发送验证码时服务端返回的编号，校验时一并提交 */
    private String codeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_hsp_password);
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(R.string.title_reset_hsp_password);
        // The user's identity is taken once when the screen is created, so a change in UserManager
        // afterwards is not seen until the screen is reopened.
        UserManager userManager = new UserManager(this);
        idcard = userManager.getIdcard();
        cellphone = userManager.getCellphone();
        ((TextView) findViewById(R.id.tv_reset_name)).setText(userManager.getName());
        ((TextView) findViewById(R.id.tv_reset_phone)).setText(cellphone);
        codeEt = (EditText) findViewById(R.id.et_reset_code);
        passwordEt = (EditText) findViewById(R.id.et_reset_password);
        confirmEt = (EditText) findViewById(R.id.et_reset_password_confirm);
        sendCodeBtn = (Button) findViewById(R.id.btn_reset_send_code);
        sendCodeBtn.setOnClickListener(this);
        findViewById(R.id.btn_reset_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_send_code:
                sendCode();
                break;
            case R.id.btn_reset_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        // The same idcard and cellphone shown on screen are passed, so the code goes to the number
        // displayed in tv_reset_phone.
        AccountApi.getInstance(this).sendCzmmVerifycodeBySfzhm(idcard, cellphone, new HttpCallbacks.ResultCallback() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // optString returns "" when the reply has no "id" key; if the data is not
                    // valid JSON, the previous codeId is kept and the toast below still shows.
                    codeId = new JSONObject(response.getData()).optString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(ResetHspPasswordActivity.this, R.string.toast_code_sent, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submit() {
        // Only the code is trimmed. The password is compared and sent exactly as typed, so leading
        // or trailing spaces are part of it.
        String code = codeEt.getText().toString().trim();
        final String password = passwordEt.getText().toString();
        // The checks run in order and the first failure shows its toast and stops; for example, an
        // empty code with mismatched passwords shows only the code hint.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.hint_sms_code, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.hint_login_password, Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirmation is compared untrimmed, so "abc" and "abc " count as different.
        if (!password.equals(confirmEt.getText().toString())) {
            Toast.makeText(this, R.string.toast_password_differ, Toast.LENGTH_SHORT).show();
            return;
        }
        // The check request carries only the phone, the typed code and the id returned by the send
        // step; the new password is not sent until the check passes.
        Map<String, String> params = new HashMap<>();
        params.put("sjhm", cellphone);
        params.put("yzm", code);
        params.put("yzmid", codeId);
        // This call goes through HttpClient directly rather than AccountApi, so its raw reply is
        // parsed here with Gson.
        HttpClient.getInstance(this).post(this, true, BaseApplication.mhssUrl + "common/retrievePassword/checkVerifycodeCzmm", params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ResetHspPasswordActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Response response = new Gson().fromJson(result, Response.class);
                // Any error code other than the string "0", including a missing one, counts as a
                // failed check and shows the server's text.
                if (!"0".equals(response.getErrorCode())) {
                    Toast.makeText(ResetHspPasswordActivity.this, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password captured before the request is used, so edits made while the check
                // is in flight are ignored.
                savePassword(password);
            }
        });
    }

    private void savePassword(String password) {
        // The password is saved against the current flavor's city id plus idcard, not against the
        // phone used for the code.
        AccountApi.getInstance(this).saveNewPasswordByCity(Flavor.current().getCityId(), idcard, password, new HttpCallbacks.ResultCallback() {
            @Override
            public void onSuccess(Response response) {
                Toast.makeText(ResetHspPasswordActivity.this, R.string.lable_changsuccess, Toast.LENGTH_SHORT).show();
                // The screen is finished only from this success callback; otherwise it stays open.
                finish();
            }
        });
    }
}
