/*
 * SMS-code step of registration. When the view is created, the customer's record is fetched by
 * RegActivity.customerId; if its phone number has 11 characters, the number is shown masked,
 * stored, and a code is sent to it automatically. After each successful send, a CountdownThread is
 * started with the handler, which turns message 21 into a tick on the send button and message 20
 * into restoring the button. Next checks the typed code against piid and phone, then completes the
 * flow task with "gonext", and doProcess hands the returned tpid to FlowManager.processTask.
 * activeFragment works as a view-alive flag, set in initViews and cleared in onDestroyView, so
 * countdown messages that arrive later change nothing.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.login_reg.login.activity.RegActivity;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.text.StringUtils;

import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

/**
 * A simple {@link Fragment} subclass.
 */
public class RegSmsFragment extends LoginBaseFragment implements  View.OnClickListener {

    /**
     * Log tag used by doProcess.
     */
    private String TAG = "Debug_" + RegSmsFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the fragment arguments in onCreate, and left null when there are none.
     */
    private String param1;
    private String param2;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    /**
     * Static, so one reference is shared by all instances of this class. onDestroyView interrupts
     * whichever thread it holds at that moment.
     */
    public static CountdownThread countdownThread;
    @BindView(R.id.btn_send)
    Button btnSend;
    /**
     * Non-null from initViews until onDestroyView. updateSendButton and cancelCountDown return at
     * once while it is null.
     */
    private Fragment activeFragment;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_name)
    TextView txtName;

    // 21: countdown tick (arg1 = seconds left), 20: countdown finished
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 carries the seconds left; for example, arg1 = 42 makes the send button read
                // the btn_sendnote text followed by "42s".
                case 21:
                    updateSendButton(msg.arg1);
                    break;
                case 20:
                    cancelCountDown();
                    break;
            }
        }
    };
    /**
     * Stays null until the customer record returns an 11-character number. goNext and
     * sendVerifyCode both stop with a toast while it is empty.
     */
    private String phone=null;

    /**
     * The checks run in this order: network, typed code, stored phone. The first one that fails
     * shows its toast and returns without a request.
     */
    private void goNext() {
        String vcode = etSmsCode.getText().toString();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }

        if (StringUtils.isEmpty(vcode)) {
            ToastUtils.getInstance(activity).show("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.getInstance(activity).show("获取手机号码失败，请点击取消或首页重新获取");
            return;
        }
        // Next is disabled while the check is in flight, and every callback makes it clickable
        // again, so it cannot stay stuck.
        btnNext.setClickable(false);
        AccountApi.getInstance(activity).checkCzmmVerifycodeByPiid(piid, phone, vcode, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                btnNext.setClickable(true);

            }

            @Override
            public void onSuccess(Response response, String responsedata) {
                btnNext.setClickable(true);
                // The flow task is completed only after the server accepts the code. On failure
                // the user stays here to try again.
                submitFlowStep("gonext");
            }

            @Override
            public void onCancel() {
                btnNext.setClickable(true);
            }
        });
    }

    /**
     * Restores the send button to its clickable, resend-ready look once the countdown ends.
     */
    private void cancelCountDown() {
        if (activeFragment == null) {
            return;
        }
        LogUtils.debug("CountDown", "倒计时取消");
        btnSend.setClickable(true);
        btnSend.setText(getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Each outcome makes cancel and back clickable again, undoing the disabling done in onClick.
     * The null checks let this run even if those views are not bound.
     */
    private void submitFlowStep(String result) {
        FlowManager.getInstance(activity).completeTask(piid, taskId, result, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                if (ivCancle != null) ivCancle.setClickable(true);
                if (ivBack != null) ivBack.setClickable(true);
            }

            @Override
            public void onSuccess(Response response, String responsedata) {
                if (ivCancle != null) ivCancle.setClickable(true);
                if (ivBack != null) ivBack.setClickable(true);
                doProcess(responsedata);
            }

            @Override
            public void onCancel() {
                if (ivCancle != null) ivCancle.setClickable(true);
                if (ivBack != null) ivBack.setClickable(true);
            }
        });
    }

    private void startCountDown() {
        // A new thread is created for every successful send, and it reports to this fragment's
        // handler.
        countdownThread = new CountdownThread();
        countdownThread.setHandler(handler);
        countdownThread.start();
    }

    /**
     * 查询流程引擎，决定跳转到哪个页面
     *
     * @param responsedata
     */
    private void doProcess(String responsedata) {
        try {
            Gson gson = new Gson();
            // If the response cannot be parsed or has no data, the exception is caught and
            // processTask is not called.
            BankBean getProcessBean = gson.fromJson(responsedata, BankBean.class);
            String tpid = getProcessBean.getData().getTpid();
            FlowManager.getInstance(activity).processTask(piid, tpid, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response response, String responsedata) {
                    LogHelper.debug(TAG, "doProcess:onSuccess:" + response);
                }

                @Override
                public void onFailure(Response response) {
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
     * 计时器
     *
     * @param time
     */
    private void updateSendButton(long time) {
        // Ticks that arrive after onDestroyView are ignored.
        if (activeFragment == null)
            return;
        btnSend.setClickable(false);
        // For example, time = 30 shows the btn_sendnote text followed by "30s", with a gray,
        // unclickable style while counting.
        btnSend.setText(getResources().getString(R.string.btn_sendnote) + time + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.debug("handleSendButton:", time + "");
    }

    private void initViews() {
        // Marks the view as alive for the handler's callbacks.
        activeFragment = this;
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Next starts disabled, and the text watchers below enable it once the code field has
        // text.
        btnNext.setClickable(false);
        ivHome.setVisibility(View.GONE);
        ivCancle.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        labelToolbarCenter.setText("注册");

        // Both watchers apply the same rule on every edit, so the button ends in the same state
        // whichever runs last.
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, whitespace included, counts as entered. Clearing the field
                // disables Next and turns it gray again.
                if (s != null && !"".equals(s.toString())) {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_login_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.thingray));
                }
            }
        });
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !"".equals(s.toString())) {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.btn_login_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.thingray));
                }
            }
        });

    }

    /**
     * It uses the stored phone, not any typed input. The network check comes first, then the phone
     * check.
     */
    private void sendVerifyCode() {
        String phoneNum = phone;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }
        if (StringUtils.isEmpty(phoneNum)) {
            ToastUtils.getInstance(activity).show("获取手机号码失败");
            return;
        }
        // Send is disabled for the duration of the request. Every callback re-enables it; after a
        // successful send, the countdown ticks handled by the handler make it unclickable again
        // until message 20.
        btnSend.setClickable(false);

        AccountApi.getInstance(activity).sendCzmmVerifycodeByPhone(piid, phoneNum, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                btnSend.setClickable(true);
            }

            @Override
            public void onSuccess(Response response, String responsedata) {
                btnSend.setClickable(true);
                try {
                    // A failure to start the countdown is caught and printed, so the callback
                    // still finishes.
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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reg_findback_by_sms, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Home only finishes the activity. Cancel reports "goabort" to the flow and finishes
        // without waiting for the answer. Back calls exitFlow and then finishes.
        switch (v.getId()) {
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.iv_cancle:
                // Blocks repeat taps until submitFlowStep's callback re-enables it.
                ivCancle.setClickable(false);
                submitFlowStep("goabort");
                if (activity != null)
                    activity.finish();
                break;
            case R.id.iv_back:
                exitFlow();
                activity.finish();
                break;
            case R.id.btn_next:
                goNext();
                break;
            case R.id.btn_send:
                sendVerifyCode();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown is stopped and the view-alive flag is cleared before the views go away, so
        // pending messages do nothing.
        if (countdownThread != null)
            countdownThread.interrupt();
        activeFragment = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The customer is looked up by the static RegActivity.customerId. A failure is silent, and
        // only a cancel shows a toast.
        AccountApi.getInstance(activity).getRetrieveCustomerInfo(RegActivity.customerId, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onSuccess(Response response, String responsedata) {
                if (responsedata != null){
                    try {
                        DataObject dataObject = DataObject.parseJSON(responsedata);
                        String phone = dataObject.getString("sjhm");
                        String name = dataObject.getString("xm");

                        if (!StringUtils.isEmpty(phone)) {
                            // Only an 11-character number is shown and stored: the first 3 and
                            // last 4 characters are kept, and five asterisks stand between them.
                            // For example, 12345678901 shows as 123*****8901. A number of any
                            // other length leaves phone null, so sending and checking both stop
                            // with a toast.
                            if (txtPhone != null && phone.length() == 11) {
                                String phoneShow = phone.substring(0, 3);
                                String phoneEnd = phone.substring(7, 11);
                                txtPhone.setText(phoneShow + "*****" + phoneEnd);
                                // The local variable shadows the field, so the field is assigned
                                // through the outer instance before a code is sent automatically
                                // to the new number.
                                RegSmsFragment.this.phone = phone;

                                sendVerifyCode();
                            }
                        }

                        // The name is shown only if it is non-empty and the view is still bound.
                        if (!StringUtils.isEmpty(name)) {
                            if (txtName != null) {
                                txtName.setText(name);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.getInstance(activity).show("获取用户信息失败");
            }
        });
    }
}
