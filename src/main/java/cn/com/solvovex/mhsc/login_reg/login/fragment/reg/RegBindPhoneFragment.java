/*
 * Runs the phone-binding step of registration inside a flow: the user gives or confirms a phone
 * number, requests an SMS code and submits it. In the dongYing flavors the number is fetched from
 * the server for the current piid and kept in serverPhone, which then takes priority over the text
 * field. A successful send starts a countdown thread whose messages reach uiHandler and drive the
 * send button's label. A code the server accepts with error code "0" completes the flow task with
 * "gonext", and the reply goes to processTask, which starts the next task through doProcess. The
 * cancel path completes the task with "goabort" instead.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.google.gson.Gson;

public class RegBindPhoneFragment extends LoginBaseFragment implements View.OnClickListener {

    /**
     * String.valueOf on a Class yields "class " plus the full name, so the tag reads "Debug_class
     * cn.com.solvovex...RegBindPhoneFragment".
     */
    private String logTag = "Debug_" + String.valueOf(RegBindPhoneFragment.class);
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_passwd)
    EditText etPasswd;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.tv_tip)
    TextView tipTv;

    /**
     * Static, so one reference is shared by every instance of this fragment; each successful send
     * overwrites it with a new thread.
     */
    public static CountdownThread countDownThread;

    /**
     * Filled only by loadPhoneNumber, so it stays null until that reply arrives and in flavors
     * that never call it.
     */
    private PhoneNumberBean phoneNumberInfo;
    /**
     * When non-empty it takes priority over the text field in sendSmsCode, and in goNext only for
     * the dongYing flavors.
     */
    private String serverPhone;//已绑定的手机号
    /**
     * Set in onCreateView and cleared in onDestroyView; the countdown handlers return early while
     * it is null, so ticks that arrive after the view is gone change nothing.
     */
    private Fragment activeFragment;

    /**
     * Bound to the looper of the thread that constructs the fragment; code 21 carries the
     * remaining count in arg1, code 20 ends the countdown, and any other code is ignored.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 21:
                    updateCountdown(msg.arg1);
                    break;
                case 20:
                    onCountDownFinished();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * On success an empty sjhm leaves the field editable for typing, while a non-empty one shows
     * sjhm_temp in the field and keeps sjhm in serverPhone for sending; the dongYing flavor then
     * disables the field in both cases. Example: dongYing with no number on file leaves the field
     * disabled and empty, so sendSmsCode shows its dongYing-specific alert.
     */
    private void loadPhoneNumber() {
        BusinessRequests.queryPhoneByPiid(activity, true,
                piid,
                new SimpleDealListener() {

                    @Override
                    public void onSuccess(String result) {
                        RegBindPhoneFragment.this.phoneNumberInfo = JsonUtils.fromJson(result, PhoneNumberBean.class);
                        RegBindPhoneFragment.this.serverPhone = phoneNumberInfo.getSjhm();
                        if (StringUtils.isEmpty(serverPhone)) {
                            etPhone.setHint("请输入手机号码");
                            etPhone.setEnabled(true);
                        } else {
                            etPhone.setText(RegBindPhoneFragment.this.phoneNumberInfo.getSjhm_temp());
                        }

                        if (Flavor.dongYing.match()) {
                            etPhone.setEnabled(false);
                            etPhone.setHint("未维护手机号");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Once the user dismisses the error, dongYing aborts the task with
                        // "goabort" and closes the activity; other flavors retry the query, and
                        // the alert comes back for as long as the query keeps failing.
                        RegBindPhoneFragment.this.activity.dialogAlert(message, new DialogUtil.OnPositiveClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                if (Flavor.dongYing.match()) {
                                    FlowManager.getInstance(activity).completeTask(
                                            RegBindPhoneFragment.this.piid,
                                            RegBindPhoneFragment.this.flowCode,
                                            "goabort",
                                            new HttpCallbacks.ResponseCallback() {
                                                @Override
                                                public void onSuccess(Response response, String data) {
                                                    if (null != ivCancle)
                                                        ivCancle.setClickable(true);
                                                    processTask(data);
                                                }

                                                @Override
                                                public void onFailure(Response response) {
                                                    if (null != ivCancle)
                                                        ivCancle.setClickable(true);
                                                }

                                                @Override
                                                public void onCancel() {
                                                    if (null != ivCancle)
                                                        ivCancle.setClickable(true);
                                                }
                                            }
                                    );
                                    // finish runs right after the abort request is sent, without
                                    // waiting for any of its callbacks.
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                } else {
                                    loadPhoneNumber();

                                }
                            }
                        });
                    }
                });
    }

    /**
     * Reads tpid from the data object of a flow reply and asks FlowManager to run that task under
     * the same piid. Any exception, such as a malformed reply or a missing data object, is printed
     * and swallowed, so the flow does not advance.
     */
    private void processTask(String response) {
        try {
            Gson gson = new Gson();
            BankBean bankBean = gson.fromJson(response, BankBean.class);
            String taskPiid = bankBean.getData().getTpid();
            FlowManager.getInstance(activity).doProcess(piid, taskPiid, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response response, String data) {
                    Logger.debug(logTag, "doProcess:onSuccess:" + response);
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
     * Shows the remaining count on the send button and keeps it unclickable while the count runs;
     * for example, count 42 gives the btn_sendnote text followed by "42s".
     */
    private void updateCountdown(long count) {
        if (activeFragment == null) {
            return;
        }
        btnSend.setClickable(false);
        btnSend.setText(getResources().getString(R.string.btn_sendnote) + count + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.debug("handleSendButton:", "" + count);
    }

    /**
     * Restores the send button to its clickable, accented look once the countdown thread reports
     * the end.
     */
    private void onCountDownFinished() {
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
     * The handler is attached before start, so the thread's ticks are posted to uiHandler from the
     * first one.
     */
    private void startCountDown() {
        countDownThread = new CountdownThread();
        countDownThread.setHandler(uiHandler);
        countDownThread.start();
    }

    /**
     * The number source differs from sendSmsCode: only the dongYing flavors prefer serverPhone,
     * and the others always read the field. The chosen number is stored in the phone field before
     * validation, so it is kept even if a check below fails.
     */
    private void goNext() {
        String phone;
        if (Flavor.dongYing.match() || Flavor.dongYingMedical.match()) {
            if (StringUtils.isEmpty(serverPhone)) {
                phone = etPhone.getText().toString();
            } else {
                phone = this.serverPhone;
            }
        } else {
            phone = etPhone.getText().toString();
        }
        this.phone = phone;
        String authoCode = etSmsCode.getText().toString();
        // The number is checked before the code, so with both empty only the number toast appears.
        if (phone == null || phone.equals("")) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }
        if (authoCode == null || authoCode.equals("")) {
            ToastUtils.getInstance(activity).show("请输入验证码");
            return;
        }

        // Blocks repeat taps while the check is in flight; each callback re-enables the button
        // only if the field is still set.
        btnNext.setClickable(false);
        AccountApi.getInstance(activity).checkRegVerifycode(piid, phone, authoCode, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                if (btnNext != null) btnNext.setClickable(true);
            }

            @Override
            public void onSuccess(Response response, String result) {
                if (btnNext != null) btnNext.setClickable(true);
                // Only error code "0" moves on to completing the task with "gonext"; any other
                // code just re-enables the button and stays on this step.
                if (response.getErrorCode().equals("0")) {
                    FlowManager.getInstance(activity).completeTask(piid,
                            flowCode, "gonext", new HttpCallbacks.ResponseCallback() {
                                @Override
                                public void onSuccess(Response response, String data) {
                                    Logger.debug(logTag, "completeTask:onSuccess:" + response);
                                    // The reply is parsed here and again inside processTask; a
                                    // parse failure here means processTask is never called.
                                    try {
                                        Gson gson = new Gson();
                                        BankBean bankBean = gson.fromJson(data, BankBean.class);
                                        String taskPiid = bankBean.getData().getTpid();
                                        processTask(data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Response response) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            }
                    );
                }
            }

            @Override
            public void onCancel() {
                if (btnNext != null) btnNext.setClickable(true);
            }
        });
    }

    /**
     * Sends to serverPhone when it is set, otherwise to the typed number. Network availability is
     * checked before the number, so an offline user sees the network toast even with an empty
     * field.
     */
    private void sendSmsCode() {

        String phone;
        if (TextUtils.isEmpty(serverPhone)) {
            phone = etPhone.getText().toString();
        } else {
            phone = serverPhone;
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }
        if (phone == null || phone.equals("")) {
            // dongYing gets its own message because its field is disabled and the number can only
            // come from the server.
            activity.dialogAlert(Flavor.dongYing.match() ? "手机号为空，无法发送验证码" : "请输入手机号码");
            return;
        }

        // The button is re-enabled as soon as the reply arrives; after a success, the countdown's
        // first tick makes it unclickable again.
        btnSend.setClickable(false);
        AccountApi.getInstance(activity).sendRegVerifycode(piid, phone, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                btnSend.setClickable(true);
            }

            @Override
            public void onSuccess(Response response, String result) {
                btnSend.setClickable(true);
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

    private String firstArg;
    private String secondArg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // param1 and param2 are read only when arguments were supplied; otherwise both fields stay
        // null.
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    /**
     * Last number chosen by goNext, kept whether or not the submission goes ahead.
     */
    private String phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reg_bind_phone, container, false);
        // Views must be bound before any of the setup below touches them.
        ButterKnife.bind(this, view);
        activeFragment = this;
        labelToolbarCenter.setText("注册");
        //返回键
        ivHome.setVisibility(View.GONE);
        //取消键
        ivCancle.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        // All five controls route to onClick; cancel and home are hidden above but still wired.
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // The field starts disabled here; loadPhoneNumber enables it again when the server has no
        // number, except in dongYing itself.
        if (Flavor.dongYing.match() || Flavor.dongYingMedical.match()) {
            tipTv.setText("点击发送，获取您的手机验证码。");
            etPhone.setEnabled(false);
        }

        if (Flavor.zaoZhuang.match()) {
            tipTv.setText("请绑定您的手机号码");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound etPhone, which the reply writes to; other flavors
        // leave serverPhone null, so the typed number is used.
        if (Flavor.dongYing.match() || Flavor.dongYingMedical.match()) {
            loadPhoneNumber();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activeFragment = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                goNext();
                break;
            case R.id.btn_send:
                sendSmsCode();
                break;
            case R.id.iv_home:
            case R.id.iv_back:
                // Home and back both close the activity without telling the flow anything.
                activity.finish();
                break;
            case R.id.iv_cancle:
                // Disabled until the abort reply or failure arrives; a successful reply goes to
                // processTask, while the activity is closed straight away rather than after the
                // reply.
                ivCancle.setClickable(false);
                FlowManager.getInstance(activity).completeTask(piid, flowCode, "goabort", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String data) {
                        if (null != ivCancle)
                            ivCancle.setClickable(true);
                        processTask(data);
                    }

                    @Override
                    public void onFailure(Response response) {
                        if (null != ivCancle)
                            ivCancle.setClickable(true);
                    }

                    @Override
                    public void onCancel() {
                        if (null != ivCancle)
                            ivCancle.setClickable(true);

                    }
                });
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }

    /**
     * Target type for JsonUtils.fromJson in loadPhoneNumber: sjhm is the number used for sending,
     * and sjhm_temp is the text shown in the field.
     */
    public class PhoneNumberBean extends JsonUtils {

        private String sjhm;
        private String sjhm_temp;

        public String getSjhm() {
            return sjhm;
        }

        public void setSjhm(String sjhm) {
            this.sjhm = sjhm;
        }

        public String getSjhm_temp() {
            return sjhm_temp;
        }

        public void setSjhm_temp(String sjhm_temp) {
            this.sjhm_temp = sjhm_temp;
        }
    }

}
