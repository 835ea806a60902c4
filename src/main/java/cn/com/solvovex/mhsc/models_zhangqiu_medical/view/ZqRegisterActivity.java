/*
 * Collects identity, password, phone and verification code for a new account and submits them.
 * onCreate first requests a piid and stores it. sendCode and sendRegister both send that piid, and
 * a failed piid request closes the screen. sendCode checks the phone against
 * BaseApplication.phoneRegex, requests a code and starts a countdown on the send button.
 * sendRegister checks each field and the agreement checkbox before posting a RegisterVO through
 * createAccount. Two text links open the privacy policy and the user agreement in WebViewActivity,
 * with URLs read from AppConfig.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.RegisterVO;
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity.Piid;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.SendCodeTimer;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class ZqRegisterActivity extends BaseActivity {
    @BindView(R.id.btn_register_sendcode)
    Button btn_register_sendcode;

    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_repwd)
    EditText et_repwd;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_register_code)
    EditText et_register_code;

    @BindView(R.id.cb_yszc)
    CheckBox cb_yszc;
    @BindView(R.id.tv_yszc)
    TextView tv_yszc;
    @BindView(R.id.tv_yhxy)
    TextView tv_yhxy;

    /**
     * 请求的piid
     */
    private String piid;

    private boolean isFieldEmpty(EditText editText) {
        // Trims first, so a field holding only spaces counts as empty.
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * Replaced on each successful code request and cancelled in onDestroy.
     */
    private SendCodeTimer countDownTimer;

    private void loadPiid() {
        BusinessRequests.createPiid(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                ToastUtils.showToast(errMsg);
                // Without a piid neither a code request nor registration can be sent with a value,
                // so the screen is closed.
                finish();
            }

            @Override
            public void onSuccess(String result) {
                Piid piid = JsonUtils.fromJson(result, Piid.class);
                ZqRegisterActivity.this.piid = piid.getPiid();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zqregister);
        ButterKnife.bind(this);
        //获取piid
        loadPiid();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title","隐私政策");
                // The privacy link reads its URL from the AppConfig key "privacyUrl"; the
                // agreement link below uses "protocolUrl".
                intent.putExtra("url",AppConfig.getInstance().getString("privacyUrl"));
                intent.putExtra("needTitle",true);
                context.startActivity(intent);
            }
        });
        tv_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url",AppConfig.getInstance().getString("protocolUrl"));
                intent.putExtra("needTitle",true);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancels the countdown started by the latest successful sendCode, if there was one.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_register_sendcode)
    public void sendCode() {
        // The raw, untrimmed text is checked for emptiness and then with String.matches, which
        // requires the whole string to fit BaseApplication.phoneRegex.
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!phone.matches(BaseApplication.phoneRegex)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }
        BusinessRequests.sendRegisterVerifyCode(this, piid, phone, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                // Counts down 2 * 60 * 1000 = 120000 ms in steps of 1000 ms on the send button; a
                // later success assigns a new timer to countDownTimer.
                countDownTimer = new SendCodeTimer(btn_register_sendcode, 2 * 60 * 1000, 1000);
                countDownTimer.start();
            }
        });
    }

    private String getFieldText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 注册
     */
    @OnClick(R.id.btn_register)
    public void sendRegister() {
        // Checks run in form order and stop at the first failure, so only one toast appears per
        // tap. The password match compares the untrimmed texts.
        if (isFieldEmpty(et_id_card)) {
            ToastUtils.showToast("请输入身份证号码");
            return;
        }
        if (isFieldEmpty(et_name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }
        if (isFieldEmpty(et_pwd)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (isFieldEmpty(et_repwd)) {
            ToastUtils.showToast("请再次输入密码");
            return;
        }
        if (!et_pwd.getText().toString().equals(et_repwd.getText().toString())) {
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }
        if (isFieldEmpty(et_phone)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (isFieldEmpty(et_register_code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if(!cb_yszc.isChecked()){
            ToastUtils.showToast("请阅读并同意用户协议及隐私政策");
            return;
        }
        // Every field is trimmed before sending, and logonname is always sent as an empty string;
        // toHashMap turns the object into the request parameters.
        RegisterVO vo = new RegisterVO();
        vo.setPiid(piid);
        vo.setSfzhm(getFieldText(et_id_card));
        vo.setXm(getFieldText(et_name));
        vo.setPassword(getFieldText(et_pwd));
        vo.setLogonname("");
        vo.setSjhm(getFieldText(et_phone));
        vo.setYzm(getFieldText(et_register_code));
        BusinessRequests.createAccount(this, true, vo.toHashMap(), new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                // On success the user sees a toast and the screen closes.
                ToastUtils.showToast("注册成功");
                finish();
            }
        });
    }

    /**
     * Starts this activity from any Context without extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ZqRegisterActivity.class));
    }
}
