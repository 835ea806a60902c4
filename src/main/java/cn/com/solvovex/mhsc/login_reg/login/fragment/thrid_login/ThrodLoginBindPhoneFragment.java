/*
 * Binds a phone number after a third-party login. The user enters a phone number, an SMS code and
 * a password, and the result moves a flow run by FlowManager forward. The send button asks for a
 * code, then starts a CountdownThread that posts messages to countDownHandler, and the handler
 * redraws the button until the countdown ends. The next button checks the fields and calls
 * checkRegSmsWithPassword. Only when that returns errorCode "0" does it complete the flow task
 * with "gonext", read the next tpid from the reply and call doProcess. Back and cancel complete
 * the task with "goprevious" or "goabort" and pass the reply to processFlowTask, which does the
 * same tpid lookup. currentFragment is set in onCreateView and cleared in onDestroyView, so
 * countdown messages that arrive after the view is gone are ignored.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.thrid_login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResponseCallback;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.google.gson.Gson;

public class ThrodLoginBindPhoneFragment extends LoginBaseFragment implements View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; resetSendButton and updateCountDown
     * return early while it is null, so they never touch unbound views.
     */
    private Fragment currentFragment;
    /**
     * Static, so it holds only the most recently started countdown across all instances;
     * startCountDown overwrites it on every successful send.
     */
    public static CountdownThread countDownThread;
    private String debugTag = "Debug_" + String.valueOf(ThrodLoginBindPhoneFragment.class);

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_passwd)
    EditText etPasswd;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_next)
    Button btnNext;

    //handler处理消息更新发送按钮的文字和状态（21：倒计时更新，20：倒计时结束）
    private Handler countDownHandler = new Handler() {
        // The no-argument Handler uses the looper of the thread that built the fragment, so
        // CountdownThread can post from its own thread and the button is still changed here;
        // message codes other than 21 and 20 are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    // arg1 is an int widened to long; updateCountDown shows it with an "s" suffix.
                    long remainingTimes = msg.arg1;
                    updateCountDown(remainingTimes);
                    break;

                case 20:
                    resetSendButton();
                    break;
            }
        }
    };

    private String paramOne;
    private String paramTwo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_throd_login_bind_phone, container, false);
        // Must run before the bound views are used below, or they are still null.
        ButterKnife.bind(this, view);
        currentFragment = this;
        labelToolbarCenter.setText("第三方登录");
        ivCancle.setVisibility(View.VISIBLE);
        ivCancle.setOnClickListener(this);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, messages still queued by a running countdown reach the handler but change
        // nothing.
        currentFragment = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.iv_cancle:
                // Kept unclickable until the flow call answers, so a second tap cannot send
                // "goabort" again; the callbacks null-check ivCancle because the view may be
                // unbound by the time they run.
                ivCancle.setClickable(false);
                FlowManager.getInstance(activity).completeTask(flowId, taskId, "goabort", new ResponseCallback() {
                    @Override
                    public void onFailure(Response errorResponse) {
                        if (ivCancle != null) ivCancle.setClickable(true);
                    }

                    @Override
                    public void onSuccess(Response successResponse, String responseString) {
                        if (ivCancle != null) ivCancle.setClickable(true);
                        processFlowTask(responseString);
                    }

                    @Override
                    public void onCancel() {
                        if (ivCancle != null) ivCancle.setClickable(true);
                    }
                });
                // The activity is finished right after the request is sent, without waiting for
                // its callback.
                if (activity != null) activity.finish();
                break;
            case R.id.iv_back:
                // Re-enabled in every callback outcome; on success the reply decides the next step
                // through processFlowTask.
                ivBack.setClickable(false);
                FlowManager.getInstance(activity).completeTask(flowId, taskId, "goprevious", new ResponseCallback() {
                    @Override
                    public void onFailure(Response errorResponse) {
                        ivBack.setClickable(true);
                    }

                    @Override
                    public void onSuccess(Response successResponse, String responseString) {
                        ivBack.setClickable(true);
                        processFlowTask(responseString);
                    }

                    @Override
                    public void onCancel() {
                        ivBack.setClickable(true);
                    }
                });
                break;
            case R.id.btn_send:
                sendSmsCode();
                break;
            case R.id.btn_next:
                goNext();
                break;
            default:
                break;
        }
    }

    // 在绑定手机后当前页面post提交的处理
    private void goNext() {
        // The fields are checked in the order phone, code, password, and only the first empty one
        // is reported before returning.
        String phone = etPhone.getText().toString();
        String smsCode = etSmsCode.getText().toString();
        String passwd = etPasswd.getText().toString();
        if (phone == null || phone.equals("")) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }
        if (smsCode == null || smsCode.equals("")) {
            ToastUtils.getInstance(activity).show("请输入验证码");
            return;
        }
        if (passwd == null || passwd.equals("")) {
            ToastUtils.getInstance(activity).show("请输入密码");
            return;
        }
        // String.matches must match the whole password against BaseApplication.nameRegex, not just
        // part of it.
        if (passwd != null && !passwd.matches(BaseApplication.nameRegex)) {
            ToastUtils.getInstance(activity).show("密码格式不正确");
            return;
        }
        // Blocks double submission; every callback re-enables it, with a null check in case the
        // view was unbound meanwhile.
        btnNext.setClickable(false);
        AccountApi
                .getInstance(activity)
                .checkRegSmsWithPassword(flowId, phone, smsCode, passwd, new ResponseCallback() {
                    @Override
                    public void onFailure(Response errorResponse) {
                        if (btnNext != null) btnNext.setClickable(true);
                    }

                    @Override
                    public void onSuccess(Response successResponse, String responseString) {
                        if (btnNext != null) btnNext.setClickable(true);
                        // Only errorCode "0" moves the flow on; any other code leaves the user on
                        // this screen with the button usable again.
                        if (successResponse.getErrorCode().equals("0")) {
                            // The "gonext" reply names the next task through data.tpid, which
                            // doProcess needs; this repeats the parsing in processFlowTask.
                            FlowManager.getInstance(activity).completeTask(flowId, taskId, "gonext", new ResponseCallback() {
                                @Override
                                public void onFailure(Response errorResponse) {
                                    if (btnNext != null) btnNext.setClickable(true);
                                }

                                @Override
                                public void onSuccess(Response successResponse, String responseString) {
                                    Logger.debug(debugTag, "completeTask:onSuccess:" + successResponse);
                                    // A JSON failure or a missing data object throws, is printed
                                    // here, and the flow does not advance.
                                    try {
                                        Gson gson = new Gson();
                                        BankBean bank = gson.fromJson(responseString, BankBean.class);
                                        String tpid = bank.getData().getTpid();
                                        // 通知流程引擎继续执行任务
                                        FlowManager.getInstance(activity).doProcess(flowId, tpid, "", new FlowManager.FlowCallback() {
                                            @Override
                                            public void onSuccess(Response successResponse, String responseString) {
                                                Logger.debug(debugTag, "doProcess:onSuccess:" + successResponse);
                                            }

                                            @Override
                                            public void onFailure(Response errorResponse) {
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (btnNext != null) btnNext.setClickable(true);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (btnNext != null) btnNext.setClickable(true);
                    }
                });
    }

    private void resetSendButton() {
        // Skips messages that arrive after the view is destroyed.
        if (currentFragment == null) {
            return;
        }
        LogUtils.debug("CountDown", "倒计时取消");
        btnSend.setClickable(true);
        // Restores the idle text, background and colour that updateCountDown replaced.
        btnSend.setText(getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(getResources().getColor(R.color.colorAccent));
    }


    private void sendSmsCode() {
        String phone = etPhone.getText().toString();
        // The network is checked before the phone field, so an offline device never sees the
        // empty-phone message.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }
        if (phone == null || phone.equals("")) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }
        // Re-enabled in every callback; on success the countdown's first update disables it again.
        btnSend.setClickable(false);
        AccountApi
                .getInstance(activity)
                .sendLoginVerifycode(flowId, phone, "SEND_YZM_ZC", new ResponseCallback() {
                    @Override
                    public void onFailure(Response errorResponse) {
                        btnSend.setClickable(true);
                    }

                    @Override
                    public void onSuccess(Response successResponse, String responseString) {
                        btnSend.setClickable(true);
                        // If the countdown cannot start, the error is only printed and the button
                        // stays clickable.
                        try {
                            startCountDown();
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


    private void startCountDown() {
        // 开始倒计时
        countDownThread = new CountdownThread();
        // The handler is set before start so the thread's messages have a target from the first
        // tick.
        countDownThread.setHandler(countDownHandler);
        countDownThread.start();
    }


    /**
     * flowScript is the JSON reply from completeTask; its data.tpid picks the task that doProcess
     * runs next. The doProcess outcome is only logged, and parse errors are printed and swallowed.
     */
    private void processFlowTask(String flowScript) {
        try {
            Gson gson = new Gson();
            BankBean bank = gson.fromJson(flowScript, BankBean.class);
            String tpid = bank.getData().getTpid();
            FlowManager.getInstance(activity).doProcess(flowId, tpid, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response successResponse, String responseString) {
                    Logger.debug(debugTag, "doProcess:onSuccess:" + successResponse);
                }

                @Override
                public void onFailure(Response errorResponse) {
                }

                @Override
                public void onCancel() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Example: remainingTimes 45 shows the btn_sendnote string followed by "45s", in the grey
     * ticking style.
     */
    private void updateCountDown(long remainingTimes) {
        if (currentFragment == null) {
            return;
        }
        // Stays unclickable for the whole countdown, until resetSendButton runs.
        btnSend.setClickable(false);
        btnSend.setText(getResources().getString(R.string.btn_sendnote) + remainingTimes + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.debug("handleSendButton:", "" + remainingTimes);
    }
}
