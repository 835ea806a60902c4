/*
 * Lets the user confirm the phone number on file by SMS before going on to SiCardInfoActivity. On
 * create, initData fills tvMobile from getMediSjhm. The send button passes the displayed text to
 * sendSmsVerifyCode, and the reply gives verifyId and starts a two-minute countdown on the button.
 * The next button sends verifyId with the typed code to checkSmsCode, and only a successful check
 * opens the next screen and closes this one. onDestroy cancels the shared Timer that drives the
 * countdown.
 */
package cn.com.solvovex.mhsc.models_dongying.solution_hang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.si_card.activity.SiCardInfoActivity;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeDataBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeOriginBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the number from getMediSjhm, sends an SMS code to it, and opens SiCardInfoActivity
 * once checkSmsCode succeeds.
 */
public class MobileModeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView tvToolbarCenter;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_mobile_code)
    EditText etMobileCode;
    @BindView(R.id.btn_mobile_sendcode)
    Button btnMobileSendcode;
    @BindView(R.id.btn_next)
    Button btnNext;


    /**
     * Stays null until sendCode succeeds, so a check made before any code was sent goes out with a
     * null id.
     */
    private String verifyId;                 //发送验证码接口返回id

    /**
     * Seconds left, lowered once per tick; a negative value means the send button has been enabled
     * again.
     */
    private int countdown;/*倒计时秒数*/
    /**
     * One Timer serves the whole life of the activity; once onDestroy cancels it, it accepts no
     * more tasks.
     */
    private Timer timer = new Timer();
    private TimerTask countdownTask;

    private void initData() {
        BusinessRequests.getMediSjhm(context, false, new SimpleDealListener() {
            @Override
            public void onError(String content) {
                dialogAlert(content);
            }

            @Override
            public void onSuccess(String content) {
                try {
                    DataObject data = DataObject.parseJSON(content);
                    // sendCode later reads the number back from this view, so whatever is set here
                    // is where the code goes.
                    String sjhm = data.getString("sjhm");
                    tvMobile.setText(sjhm);
                } catch (AppException e) {
                    // If the reply cannot be parsed, tvMobile stays empty and the user is shown
                    // nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews() {
        ivBack.setOnClickListener(this);
        tvToolbarCenter.setText("手机号验证");
        btnMobileSendcode.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        etMobileCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty code greys out the next button and makes it unclickable, and any text
                // enables it. Before the first edit the button stays clickable, and nextStep's own
                // empty check covers that case.
                if (s == null || "".equals(s.toString())){
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.thingray));
                }else{
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_login_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });


    }

    private void nextStep() {
        /*操作验证码接口*/
        String code = etMobileCode.getText().toString().trim();
        // This repeats the watcher's check because the button can be tapped before anything has
        // been typed.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(context, "请输入验证码");
            return;
        }
        // Pairs the id returned by the last successful send with the typed code, under the keys id
        // and yzm.
        HashMap<String, String> data = new HashMap<>();
        data.put("id", verifyId);
        data.put("yzm", code);

        BusinessRequests.checkSmsCode(context, data, false, new SimpleDealListener() {
            @Override
            public void onError(String content) {
                dialogAlert(content);
            }

            @Override
            public void onSuccess(String content) {
                // This runs only after a successful check. It passes business type 200 and the
                // title as extras, and finishing means Back from the next screen skips this one.
                Intent nextintent = new Intent(MobileModeActivity.this.context,SiCardInfoActivity.class);
                nextintent.putExtra("BUSINESS_TYPE",200);
                nextintent.putExtra("title","社保卡解挂");
                context.startActivity(nextintent);
                MobileModeActivity.this.finish();
            }
        });
    }

    private void sendCode() {


        // Sends to whatever tvMobile shows now, which is the number loaded by initData.
        BusinessRequests.sendSmsVerifyCode(context, tvMobile.getText().toString().trim(), true, new SimpleDealListener() {
            @Override
            public void onError(String content) {
                context.dialogAlert(content);
            }

            @Override
            public void onSuccess(String content) {
                VerifyCodeOriginBean originBean = JsonUtils.fromJson(content, VerifyCodeOriginBean.class);
                // The outer reply's data value is parsed again as VerifyCodeDataBean to get the id
                // that nextStep sends.
                VerifyCodeDataBean dataBean = JsonUtils.fromJson(originBean.getData(), VerifyCodeDataBean.class);
                verifyId = dataBean.getId();
                /*发送成功开始倒计时*/
                startCountdown();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mobile_sendcode:
                sendCode();
                break;
            case R.id.btn_next:
                nextStep();
                break;
            case R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_phone_number);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops every pending tick so that none posts view updates after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Each restart resets the count to 120, so a resend shows the full two minutes again.
        countdown = 120;  /*2分钟*/

        /*取消上一次的倒计时*/
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so both the view updates and
                // the decrement are posted to the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the label reads 120秒 at once and 0秒 after 120 s, and the next
                        // tick enables the button again. Later ticks keep enabling it while
                        // countdown keeps falling.
                        if (countdown < 0) {
                            btnMobileSendcode.setEnabled(true);
                            btnMobileSendcode.setText("获取验证码");
                        } else {
                            btnMobileSendcode.setEnabled(false);
                            btnMobileSendcode.setText(countdown + "秒");

                        }
                        countdown--;
                    }
                });
            }
        };
        // With zero delay the first value shows at once, then there is one tick every 1000 ms.
        timer.schedule(countdownTask, 0, 1000);
    }
}
