/*
 * Runs the last registration step, where the user sets a password and confirms a phone number with
 * an SMS code. The send-code button validates the phone and, once a code is sent, starts a
 * countdown on that button. The register button validates the form, then chains three requests:
 * check the code, save the logon name and password, then create the account. Each request starts
 * only from the previous one's success callback, and any error stops the chain in a dialog. Values
 * the later callbacks read are kept in fields.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo_medical.register.entity.RegisterEvent;
import cn.com.solvovex.mhsc.utils.SendCodeTimer;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetPwdActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_repwd)
    EditText etRepwd;
    @BindView(R.id.et_register_code)
    EditText etCode;
    @BindView(R.id.btn_register_sendcode)
    Button btnSendcode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * piid and certificateNo come from the launching intent in onCreate and go into every request;
     * certificateNo is saved as the logon name and goes into the RegisterEvent.
     */
    private String piid;
    private String certificateNo;//证件号码
    /**
     * password, phone and code are filled by validateInput and read later by the async callbacks,
     * so they hold what was typed at the last press of the register button.
     */
    private String password;
    private String phone;
    private String code;
    /**
     * Created only after a successful send, so it stays null until then; onDestroy relies on that
     * check.
     */
    private SendCodeTimer timer;

    /**
     * Second link of the chain: the code is checked against the piid and phone, and only success
     * moves on to submitPassword.
     */
    private void verifyCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("piid", piid);
        params.put("sjhm", phone);
        params.put("yzm", code);
        BusinessRequests.checkVerifycode(context, params, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                submitPassword();
            }
        });
    }

    /**
     * Final link: on success it shows a toast and posts a RegisterEvent with the certificate
     * number and password on the default EventBus for any subscriber.
     */
    private void completeRegistration() {
        BusinessRequests.createAccount(context, piid, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast("注册成功");
                RegisterEvent event = new RegisterEvent(certificateNo, password);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Checks run in order (password, repeat, match, phone, code), and the first failure shows a
     * toast and returns. Here the phone is only checked for emptiness, not against the phone regex
     * that sendCode uses.
     */
    private void validateInput() {
        password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }

        String repasswrod = etRepwd.getText().toString().trim();
        if (TextUtils.isEmpty(repasswrod)) {
            ToastUtils.showToast("请再次输入密码");
            return;
        }
        if (!password.equals(repasswrod)) {
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }

        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }

        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        //提交数据
        verifyCode();
    }

    /**
     * The certificate number is stored as the logon name, so the user signs in with it rather than
     * with the phone number.
     */
    private void submitPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("piid", piid);
        params.put("logonname", certificateNo);
        params.put("password", password);
        BusinessRequests.saveLogonName(context, params, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String data) {
                completeRegistration();
            }
        });
    }

    public static void start(Context context, String piid, String certificateNo) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra("piid", piid);
        intent.putExtra("certificateNo", certificateNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        piid = getIntent().getStringExtra("piid");
        certificateNo = getIntent().getStringExtra("certificateNo");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it no longer ticks on this activity's button after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_register_register, R.id.btn_register_sendcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register_register:
                validateInput();
                break;
            case R.id.btn_register_sendcode:
                sendCode();
                break;
        }
    }

    public void sendCode() {
        // This local phone shadows the field, so sending a code does not set the field;
        // validateInput reads the box again on register.
        String phone = etPhone.getText().toString();
        //验证手机号
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!phone.matches(BaseApplication.phoneRegex)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }

        BusinessRequests.sendRegisterVerifyCode(context, piid, phone, true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                context.dialogAlert(msg);
            }

            @Override
            public void onSuccess(String data) {
                // 2 * 60 * 1000 = 120000 ms, a two-minute countdown that ticks every 1000 ms on
                // the send-code button.
                timer = new SendCodeTimer(btnSendcode, 2 * 60 * 1000, 1000);
                timer.start();
            }
        });

    }


}
