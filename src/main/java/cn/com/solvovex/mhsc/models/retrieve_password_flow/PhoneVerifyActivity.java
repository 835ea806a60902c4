/*
 * Second step of password retrieval. It shows the name, ID card and phone passed in the launching
 * Intent, then lets the user pass either by an SMS code or by face authentication. Both paths open
 * SetNewPasswordActivity with the ID card under the "sfzhm" extra and then close this screen. The
 * SMS path stores the code id that the send request returns and starts a 120-second resend
 * countdown, in which a Timer posts messages to a Handler that updates the button. goNext needs
 * that id before it asks the server to check the typed code. The face path can also finish from
 * onResume after the verifier reports a failure that carries a token.
 */
package cn.com.solvovex.mhsc.models.retrieve_password_flow;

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

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.MaskUtil;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.alipay.AlipayVerifier;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.hutool.core.text.CharSequenceUtil;

import com.sensetime.liveness.silent.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 描述：验证手机号<br>
 */
public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code shared only by CountdownTask and uiHandler; it only has to match on both sides.
     */
    private static final int UPDATE_COUNTDOWN = 25923;

    @BindView(R.id.label_toolbar_center)
    TextView tv_title;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * initData overwrites these three with Intent extras, and getStringExtra gives null for an
     * absent extra, so the empty-string defaults do not survive; the isEmpty checks cover both
     * null and empty.
     */
    private String userName = "";
    private String idCard = "";
    private String phoneNumber = "";
    /**
     * Token saved by the face verifier's onFailure callback and queried once in onResume.
     */
    private String livenessToken;
    /**
     * Code id read from the "dxyzmid" field of a successful send; goNext stops until it is set, so
     * a code must have been sent from this activity.
     */
    private String smsId;

    // ---- countdown timer ----
    private int countdownSeconds;
    /**
     * startCountdown replaces the Timer and its task together and stopCountdown releases them
     * together; countdownSeconds is changed only inside uiHandler.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;

    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Raised when face verification fails with a token; onResume clears it before querying, so
     * each failure leads to one query on the next resume.
     */
    private boolean faceAuthPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        ButterKnife.bind(this);
        // initData writes to bound views, so it must come after ButterKnife.bind; initView runs
        // whether or not initData returned early.
        initData();
        initView();
    }

    private void initData() {
        userName = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        phoneNumber = getIntent().getStringExtra("phone");

        // A missing name or ID card shows a toast and ends initData without closing the activity;
        // a missing phone only warns, and the face path does not use the phone.
        if (CharSequenceUtil.isEmpty(userName)) {
            ToastUtil.show(this, "获取到的姓名为空!");
            return;
        } else {
            txtName.setText(userName);
        }

        if (CharSequenceUtil.isEmpty(idCard)) {
            ToastUtil.show(this, "获取到的身份证为空!");
            return;
        }

        if (CharSequenceUtil.isEmpty(phoneNumber)) {
            ToastUtil.show(this, "获取到的手机号码为空，推荐使用修改手机号功能!");
        } else {
            // Only the masked form is displayed; the unmasked number stays in phoneNumber for the
            // SMS requests.
            txtPhone.setText(MaskUtil.mask(phoneNumber, 3, 4));
        }
    }

    private void initView() {
        tv_title.setText("身份验证");
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // The coloured clause marks the tip; tvTips is registered with this activity's click
        // listener, so tapping it starts face authentication.
        String content = "若该手机号收不到验证码，请先去社保大厅修改手机号或者<font color=\"#FD4A2E\">通过人脸认证修改</font>";
        tvTips.setText(Html.fromHtml(content));
        tvTips.setOnClickListener(this);

        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Enables Next when the field has any text and disables it with the grey style when it
            // is empty; before the first edit the button keeps whatever state the layout gives it.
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
    }

    // 发送验证码
    private void sendSmsCode() {
        boolean available = NetworkUtils.isNetworkAvailable(context);
        if (!available) {
            ToastUtils.getInstance(context).showToast("当前网络不可用");
            return;
        }

        // Blocks repeat taps while the request runs; onSuccess, onError and onCancel each make the
        // button clickable again.
        btnSend.setClickable(false);
        String version = NetworkUtils.getVersion();
        BusinessRequests.sendPasswordResetCode(
                context, phoneNumber, version, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String errorcode = json.getString("errorcode");
                            String errortext = json.optString("errortext");
                            // Only errorcode "0" counts as success; getString throws when
                            // "errorcode" or "dxyzmid" is absent, and the catch only prints the
                            // exception.
                            if (errorcode == null || "0".equals(errorcode)) {
                                ToastUtils.show("发送成功，请注意接收");
                                smsId = json.getString("dxyzmid");
                                btnSend.setClickable(true);
                                // The countdown starts only after a successful send; its first
                                // tick is scheduled with no delay and makes the button unclickable
                                // again.
                                startCountdown();
                            } else {
                                ToastUtils.show(errortext);
                                btnSend.setClickable(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.show(errMsg);
                        btnSend.setClickable(true);
                    }

                    @Override
                    public void onCancel() {
                        btnSend.setClickable(true);
                    }
                });
    }

    // 人脸认证
    private void startFaceAuth() {
        // Passes the app id from resources with the ID card and name; the result comes back
        // through the three listener callbacks below.
        AlipayVerifier.getInstance()
                .verifyFace(
                        this,
                        getString(R.string.ALIPAY_APPID),
                        idCard,
                        userName,
                        new AlipayVerifier.AlipayVerifyListener() {
                            @Override
                            public void onCancel() {
                                ToastUtils.show("人脸认证失败，请重试!");
                            }

                            @Override
                            public void onVerifySuccess(String token) {
                                verifyFaceToken(token);
                            }

                            // A failure still carries a token, so it is stored instead of
                            // reported, and verifyFaceToken checks it when the activity next
                            // resumes.
                            @Override
                            public void onFailure(String token) {
                                faceAuthPending = true;
                                livenessToken = token;
                            }
                        });
    }

    /**
     * 校验Token
     *
     * @param token
     */
    private void verifyFaceToken(String token) {
        // Any onQuerySuccess moves on without reading the result string; the next screen gets the
        // ID card in the same way as on the SMS path.
        AlipayVerifier.getInstance()
                .queryBizResult(
                        this,
                        token,
                        new AlipayVerifier.AlipayQueryListener() {
                            @Override
                            public void onQuerySuccess(String result) {
                                Intent intent = new Intent(PhoneVerifyActivity.this, SetNewPasswordActivity.class);
                                intent.putExtra("sfzhm", idCard);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onQueryError(String token) {
                                ToastUtils.show("人脸认证失败，请重试!");
                            }
                        });
    }

    /**
     * Checks run in this order: network, typed code, phone, code id. Each returns with its own
     * toast, so only the first problem is shown.
     */
    private void goNext() {

        String inputCode = etSmsCode.getText().toString();

        boolean available = NetworkUtils.isNetworkAvailable(context);
        if (!available) {
            ToastUtils.getInstance(context).showToast("当前网络不可用");
            return;
        }

        if (StringUtils.isEmpty(inputCode)) {
            ToastUtils.getInstance(context).showToast("请输入验证码");
            return;
        }

        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.getInstance(context).showToast("获取手机号码失败，请点击取消或首页重新获取");
            return;
        }

        if (StringUtils.isEmpty(smsId)) {
            ToastUtils.getInstance(context).showToast("验证码ID获取失败，请重试");
            return;
        }

        btnNext.setClickable(false);

        BusinessRequests.checkVerifycodeCzmm(
                context, phoneNumber, inputCode, smsId, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String result) {
                        btnNext.setClickable(true);
                        // SetNewPasswordActivity reads the ID card under "sfzhm"; finish removes
                        // this screen, so Back does not return to verification.
                        Intent intent = new Intent(PhoneVerifyActivity.this, SetNewPasswordActivity.class);
                        intent.putExtra("sfzhm", idCard);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.show(errMsg);
                        btnNext.setClickable(true);
                    }
                });
    }

    /**
     * Resets the counter to 120 and discards any running timer and task, so a resend restarts from
     * 120 instead of running two timers. A cancelled TimerTask cannot be scheduled again, which is
     * why a new CountdownTask is made each time. It fires at once and then every 1000 ms.
     */
    private void startCountdown() {
        countdownSeconds = 120;
        if (countdownTimer != null) {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new Timer();

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        countdownTask = new CountdownTask();

        if (countdownTask != null && countdownTimer != null) {
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    /**
     * 更新倒计时界面
     */
    private Handler uiHandler =
            new Handler() {
                // Runs on the thread the Handler was created on, so view changes happen here and
                // not on the timer thread. From 120 the label reads (120), (119) and so on down to
                // (1); the next tick sees 0, restores the button and stops the timer, about 121
                // seconds after the send.
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;

                    if (what == UPDATE_COUNTDOWN) {
                        if (countdownSeconds > 0) {
                            btnSend.setClickable(false);
                            btnSend.setBackgroundColor(getResources().getColor(R.color.gray));
                            btnSend.setText("(" + countdownSeconds + ")");
                            countdownSeconds--;
                        } else {
                            btnSend.setClickable(true);
                            btnSend.setBackgroundColor(getResources().getColor(R.color.btn_login_normal));
                            btnSend.setText("发送验证码");
                            stopCountdown();
                            countdownSeconds = 0;
                        }
                    }
                }
            };

    /**
     * Runs on the Timer's background thread and only posts UPDATE_COUNTDOWN; it touches no views.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = UPDATE_COUNTDOWN;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * The null checks let this run when nothing is scheduled, for example in onDestroy when no
     * code was ever sent.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that it posts no more ticks once the activity is destroyed.
        stopCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the query, so later resumes do not repeat it for the same
        // token.
        if (faceAuthPending) {
            faceAuthPending = false;
            verifyFaceToken(livenessToken);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id across the three views registered in initView.
        int id = v.getId();
        if (id == R.id.btn_send) {
            sendSmsCode();
        } else if (id == R.id.btn_next) {
            goNext();
        } else if (id == R.id.tv_tips) {
            startFaceAuth();
        }
    }
}
