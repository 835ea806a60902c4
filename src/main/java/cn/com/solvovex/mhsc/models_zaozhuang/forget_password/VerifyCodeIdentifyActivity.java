/*
 * Confirms identity for password recovery with an SMS code. initData reads the name, ID card and
 * phone passed from ForgetPasswordActivity. For an 11-character phone it shows the number masked
 * and requests a code at once. initView wires the buttons and enables next only while the code
 * field has text. A successful send stores the returned yzmid and starts a CountdownThread, whose
 * messages to timerHandler update or reset the send button. goNext sends the phone, code and yzmId
 * to the server and, on success, opens SetNewPasswordActivity with the ID card.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.forget_password;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.retrieve_password_flow.SetNewPasswordActivity;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.MaskUtil;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

/**
 * 验证码校验 Activity
 */

public class VerifyCodeIdentifyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The field is static, so it outlives any one instance. startCountdown replaces it on each
     * successful send, and onDestroy interrupts the thread it currently references.
     */
    public static CountdownThread countdownThread;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_sjhxg)
    TextView tvSjhxg;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    private String idCard;
    private String name;
    private String phone;
    /**
     * The id returned with a sent code, which goNext sends together with the phone and the typed
     * code. It stays null, or keeps an earlier value, if the send response cannot be parsed.
     */
    private String yzmId;
    private final String logTag = "Debug_" + VerifyCodeIdentifyActivity.class.getSimpleName();

    /**
     * Created during construction on the main thread's looper, so messages from the countdown
     * thread are handled on the UI thread. what 20 resets the send button, and what 21 shows the
     * seconds left carried in arg1.
     */
    private Handler timerHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20: //停止计时
                    cancelCountdown();
                    break;
                case 21: //更新时间
                    updateCountdown( msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Checked in onResume to query a face verification result with faceToken.
     */
    private boolean needFaceVerify = false;
    private String faceToken;

    private void goNext() {
        String authCode = etSmsCode.getText().toString();
        // The checks run in the order network, code, phone, so each failure shows a single toast
        // and sends nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast("当前网络不可用");
            return;
        }
        if (StringUtils.isEmpty(authCode)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("获取手机号码失败，请点击取消或首页重新获取");
            return;
        }

        // The button is disabled while the request is in flight and re-enabled by each of the
        // three callbacks.
        btnNext.setClickable(false);
        // On success only the ID card is passed to SetNewPasswordActivity, and this screen then
        // finishes.
        AccountApi.getInstance(this).checkCzmmVerifycodeBySjhm(phone, authCode,yzmId, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response response) {
                btnNext.setClickable(true);
            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                btnNext.setClickable(true);
                Intent intent = new Intent(VerifyCodeIdentifyActivity.this,SetNewPasswordActivity.class);
                intent.putExtra("sfzhm",idCard);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                btnNext.setClickable(true);
            }
        });
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("sfzhm");
        phone = getIntent().getStringExtra("phone");
        // A code is requested automatically only for a non-empty 11-character phone. Otherwise the
        // user can press send, which stops early when phone is empty.
        if (!StringUtils.isEmpty(phone) && phone.length() == 11) {
            //请求手机成功
            txtPhone.setText(MaskUtil.mask(phone, 3, 4));
            sendSmsCode();
        }
        if (!StringUtils.isEmpty(name) && null != txtName) {
            txtName.setText(name);
        }
    }

    private void initView() {
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Next stays disabled until the watcher below sees text in the code field.
        btnNext.setClickable(false);
        labelToolbarCenter.setText("找回密码");
        showTipsIfNeeded();
        etSmsCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field disables next and greys it out. Any text, even a single space,
                // enables it, and goNext then runs its own emptiness check.
                if (s == null || "".equals(s.toString())) {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.thingray));
                } else {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_login_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        etSmsCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || "".equals(s.toString())) {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.thingray));
                } else {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_login_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        //济南显示修改手机号码
        if (Flavor.jiNan.match()) {
            tvSjhxg.setVisibility(View.VISIBLE);
            tvSjhxg.setOnClickListener(this);
        }
    }

    private void cancelCountdown() {
        LogUtils.log(logTag, "倒计时取消");

        // Resets the send button so another code can be requested once the countdown ends.
        btnSend.setClickable(true);

        btnSend.setText(getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    private void showTipsIfNeeded() {
        // The tips line is shown only for the taiAn and dongYing flavors.
        if ( Flavor.taiAn.match() || Flavor.dongYing.match()) {
            llTip.setVisibility(View.VISIBLE);
            tvTips.setText(Html.fromHtml("若该手机号收不到验证码，请先去社保大厅修改手机号或者<font color=\"#FD4A2E\">通过人脸认证修改</font>"));
            tvTips.setOnClickListener(this);
        }
    }

    private void startCountdown() {
        // A new thread is created on every successful send. It is given timerHandler, which
        // applies its messages to the send button.
        countdownThread = new CountdownThread();
        countdownThread.setHandler(timerHandler);
        countdownThread.start();
    }

    /**
     * Called on each tick. For example, 42 seconds left shows the btn_sendnote text followed by
     * "42s", with the button disabled and greyed out.
     */
    private void updateCountdown(long secondsLeft) {
        btnSend.setClickable(false);

        btnSend.setText(getResources().getString(R.string.btn_sendnote) + secondsLeft + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));

        LogUtils.log(logTag, secondsLeft + "");
    }

    private void startFaceVerify(){
        AlipayVerifier.getInstance().queryBizResult(this, faceToken, new AlipayVerifier.AlipayQueryListener(){
            @Override
            public void onQueryError(String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onQuerySuccess(String responseBody) {

            }
        });
    }

    private void sendSmsCode() {
        String moblePhoneNum = phone;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast("当前网络不可用");
            return;
        }
        if (StringUtils.isEmpty(moblePhoneNum)) {
            ToastUtils.showToast("获取手机号码失败");
            return;
        }
        // The button is disabled during the request and re-enabled in every callback. On success
        // the countdown's updates then keep it disabled.
        btnSend.setClickable(false);

        AccountApi.getInstance(this).sendCzmmVerifycodeBySfzhm(idCard, moblePhoneNum, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response response) {
                btnSend.setClickable(true);
            }

            @Override
            public void onSuccess(Response response, String responseBody) {
                // A parse failure is only logged: yzmId keeps its previous value and the countdown
                // still starts.
                try {
                    DataObject output = DataObject.parseJSON(responseBody);
                    yzmId = output.getString("yzmid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btnSend.setClickable(true);
                // A failure to start the countdown is swallowed, so the send button stays
                // clickable.
                try {
                    startCountdown();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
                btnSend.setClickable(true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the next and send buttons are dispatched here.
        switch (v.getId()) {
            case R.id.btn_next:
                goNext();
                break;
            case R.id.btn_send:
                sendSmsCode();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_identify);
        ButterKnife.bind(this);
        // initData runs after binding, so an automatic send can use btnSend. initView runs
        // afterward and sets next unclickable whatever its state was before.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {

        //倒计时取消
        if (null != countdownThread) {
            // Interrupts whichever thread the static field references when the screen is
            // destroyed.
            countdownThread.interrupt();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query is started before the flag is cleared, and it uses faceToken as the biz id.
        if (needFaceVerify) {
            startFaceVerify();
            needFaceVerify = false;
        }

    }

}
