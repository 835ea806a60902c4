/*
 * Works as a chain of asynchronous callbacks driven by the view lifecycle. onCreateView binds
 * views and wires listeners, setting activeFragment, and onViewCreated fetches the customer and
 * requests the SMS code only when an 11-character phone arrives. A successful SMS request starts a
 * CountdownThread whose messages reach countDownHandler, which updates or resets the send button.
 * The confirm dialog calls submitFlowAction("gonext"), which completes the current task and passes
 * the reply to doProcess to start the next one. Back and cancel use the same method with
 * "goprevious" and "goabort", and onDestroyView interrupts the shared countdown thread.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.thrid_login;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import cn.com.solvovex.mhsc.login_reg.login.activity.ThridLoginActivity;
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
 * Third-party login step. It loads the registered customer for ThridLoginActivity.customerId, masks and
 * shows the phone number, and sends an SMS code automatically. It then checks the entered code,
 * asks the user to confirm the binding, and advances the flow.
 */
public class ThridLoginSmsFragment extends LoginBaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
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

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1Value;
    private String param2Value;

    /**
     * Static, so it is shared by every instance; startCountDown overwrites it and onDestroyView
     * interrupts whichever thread it holds.
     */
    public static CountdownThread countDownThread;
    /**
     * Set to this in initListeners; both countdown methods return early while it is null, so ticks
     * before the views are bound change nothing.
     */
    private Fragment activeFragment;
    private String tag = "Debug_" + ThridLoginSmsFragment.class.getSimpleName();
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the fragment, and messages sent from the countdown thread are handled on that
     * thread.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 20: countdown finished, 21: countdown tick with remaining seconds in arg1
            switch (msg.what) {
                case 21:
                    updateCountDown(msg.arg1);
                    break;
                case 20:
                    resetSendButton();
                    break;
            }
        }
    };
    /**
     * Stays null until the customer lookup returns an 11-character phone; requestSmsCode and
     * goNext refuse to proceed while it is empty.
     */
    private String phoneNumber = null;

    /**
     * Picks the dialog text from thirdpartType, compared in lower case. "wechat", null or any
     * other value keeps the resource text; "qq" replaces every occurrence of a fixed substring
     * with "QQ". Only the positive button moves on, by completing the task with "gonext"; the
     * negative button just closes the dialog.
     */
    private void showBindConfirmDialog() {
        String bindRemindContent = getResources().getString(R.string.lable_bindRemind);
        if (ThridLoginActivity.thirdpartType != null &&
                ThridLoginActivity.thirdpartType.toLowerCase().equals("wechat")) {

        } else if (ThridLoginActivity.thirdpartType != null &&
                ThridLoginActivity.thirdpartType.toLowerCase().equals("qq")) {
            bindRemindContent = bindRemindContent.replace("微信", "QQ");
        }
        AlertDialog.Builder builder = null;
        // From Lollipop on, the dialog uses the AppCompat light alert theme; earlier versions take
        // the activity's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle("确认要绑定吗?").setMessage(bindRemindContent)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitFlowAction("gonext");
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
                .show();
    }

    /**
     * Checks run in order: network, entered code, then phone; the first that fails shows its toast
     * and stops. Only the server accepting the code opens the confirm dialog, while failure or
     * cancel just re-enables the button.
     */
    private void goNext() {
        String smsCode = etSmsCode.getText().toString();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.with(activity).show("当前网络不可用");
        } else if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.with(activity).show("请输入验证码");
        } else if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.with(activity).show("获取手机号码失败，请点击取消或首页重新获取");
        } else {

            // Blocks repeated taps while the check is in flight; each callback restores it if the
            // field is still set.
            btnNext.setClickable(false);

            AccountApi.getInstance(activity).checkBindVerifycode(piid, phoneNumber, smsCode, new HttpCallbacks.ResponseCallback() {
                @Override
                public void onSuccess(Response response, String result) {
                    if (btnNext != null) {
                        btnNext.setClickable(true);
                    }

                    showBindConfirmDialog();
                }

                @Override
                public void onFailure(Response response) {
                    if (btnNext != null) {
                        btnNext.setClickable(true);
                    }
                }

                @Override
                public void onCancel() {
                    if (btnNext != null) {
                        btnNext.setClickable(true);
                    }
                }
            });
        }
    }

    /**
     * Handles message 20: makes the send button clickable again with the btn_sendnoteone label and
     * accent style, and is skipped while activeFragment is null.
     */
    private void resetSendButton() {
        if (activeFragment == null) return;
        LogUtils.debug("CountDown", "倒计时取消");
        btnSend.setClickable(true);
        btnSend.setText(getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Completes the current task tpid of process piid with the given action. The back and cancel
     * views are disabled before their calls, so every outcome makes them clickable again. Only a
     * successful reply goes on to doProcess, which starts the task named in it.
     */
    private void submitFlowAction(String action) {

        FlowManager.getInstance(activity)
                .completeTask(piid, tpid, action, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        if (ivCancle != null) {
                            ivCancle.setClickable(true);
                        }
                        if (ivBack != null) {
                            ivBack.setClickable(true);
                        }
                        doProcess(result);
                    }

                    @Override
                    public void onFailure(Response response) {
                        if (ivCancle != null) {
                            ivCancle.setClickable(true);
                        }
                        if (ivBack != null) {
                            ivBack.setClickable(true);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (ivCancle != null) {
                            ivCancle.setClickable(true);
                        }
                        if (ivBack != null) {
                            ivBack.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Each call creates a new thread and stores it in the static field; its tick and finish
     * messages go to countDownHandler.
     */
    private void startCountDown() {
        countDownThread = new CountdownThread();
        countDownThread.setHandler(countDownHandler);
        countDownThread.start();
    }

    /**
     * Pulls data.tpid from the completeTask reply and starts that task under the same piid; if the
     * reply has no data, the exception is caught and printed, and nothing starts.
     */
    private void doProcess(String result) {
        try {
            BankBean bankBean = new Gson().fromJson(result, BankBean.class);
            String ntpid = bankBean.getData().getTpid();

            FlowManager.getInstance(activity)
                    .doProcess(piid, ntpid, "", new FlowManager.FlowCallback() {
                        @Override
                        public void onSuccess(Response response, String result) {
                            LogHelper.debug(tag, "doProcess:onSuccess:" + response);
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
     * Handles message 21 with the remaining seconds. It disables the button and sets its label to
     * btn_sendnote followed by the count and "s", so 42 gives that prefix plus "42s".
     */
    private void updateCountDown(long second) {
        if (activeFragment == null) return;
        btnSend.setClickable(false);
        btnSend.setText(getResources().getString(R.string.btn_sendnote) + second + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));

        LogUtils.debug("handleSendButton:", "" + second);
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views; it also marks the fragment
     * active for the countdown handler.
     */
    private void initListeners() {
        activeFragment = this;

        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        ivCancle.setVisibility(View.VISIBLE);
        ivCancle.setOnClickListener(this);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        labelToolbarCenter.setText("第三方登录");

        etSmsCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Enables the next button with the active style only for non-empty text, and clearing
            // the field disables it again; goNext still checks for an empty code itself.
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
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // Works from phoneNumber; the network check and the empty-phone check each stop with a
        // toast before any request is sent.
        String phone = phoneNumber;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.with(activity).show("当前网络不可用");
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtils.with(activity).show("获取手机号码失败");
        } else {
            // Disabled during the request and re-enabled in every callback; after success,
            // updateCountDown disables it again on each tick.
            btnSend.setClickable(false);
            AccountApi.getInstance(activity).checkBindSms(piid, phone, "", new HttpCallbacks.ResponseCallback() {
                @Override
                public void onSuccess(Response response, String result) {
                    btnSend.setClickable(true);

                    // If starting the countdown throws, the exception is printed and the button
                    // stays clickable.
                    try {
                        startCountDown();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Response response) {
                    btnSend.setClickable(true);
                }

                @Override
                public void onCancel() {
                    btnSend.setClickable(true);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both values stay null.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_thrid_login_sms, container, false);
        ButterKnife.bind(this, v);
        initListeners();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Interrupts the shared thread when the view goes away; the field is null if no code was
        // ever requested.
        if (countDownThread != null) {
            countDownThread.interrupt();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookup uses the static ThridLoginActivity.customerId rather than piid. A failure
        // shows nothing, and only onCancel shows a toast.
        AccountApi.getInstance(activity).getRegisteredCustomerInfo(ThridLoginActivity.customerId, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String result) {

                if (result != null) {
                    try {
                        DataObject dataObject = DataObject.parseJSON(result);
                        String phone = dataObject.getString("cellphone");
                        String name = dataObject.getString("name");
                        // Only an 11-character phone is used. For 12345678901 the label reads
                        // 123*****8901: the first three and last four characters are kept and the
                        // middle four become five stars. Only then is phoneNumber set and the code
                        // requested, so any other length leaves send and next refusing.
                        if (!StringUtils.isEmpty(phone) && txtPhone != null && phone.length() == 11) {
                            String pieceOne = phone.substring(0, 3);
                            String pieceTwo = phone.substring(7, 11);
                            txtPhone.setText(pieceOne + "*****" + pieceTwo);
                            phoneNumber = phone;
                            requestSmsCode();
                        }
                        // The name is shown whether or not the phone was usable.
                        if (!StringUtils.isEmpty(name) && txtName != null) {
                            txtName.setText(name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Response response) {

            }

            @Override
            public void onCancel() {
                ToastUtils.with(activity).show("获取用户信息失败");
            }
        });
    }

    /**
     * Dispatches by view id for the views registered in initListeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                requestSmsCode();
                break;

            case R.id.btn_next:
                goNext();
                break;

            case R.id.iv_cancle:
                // Disabled to stop repeated taps; the activity is finished straight after the
                // abort request is sent, without waiting for its reply.
                ivCancle.setClickable(false);
                submitFlowAction("goabort");
                if (activity != null) {
                    activity.finish();
                }
                break;

            case R.id.iv_home:
                activity.finish();
                break;

            case R.id.iv_back:
                // Stays disabled until a submitFlowAction callback re-enables it; the activity is
                // left open here.
                ivBack.setClickable(false);
                submitFlowAction("goprevious");
                break;

            default:
                break;
        }
    }
}
