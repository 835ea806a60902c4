/*
 * Replaces the account's phone number: the user enters a new number, requests an SMS code, types
 * the code and submits. sendSmsCode calls sendPhoneVerifycode, stores the returned id in verifyId,
 * and starts a CountdownThread; its messages to countDownHandler drive updateCountDown for what 21
 * (seconds in arg1) and resetSendButton for what 20. submitNewPhone sends piid, verifyId, the code
 * and the number through doSaveUpdatePhoneInfo, then shows the returned "tsxx" text in a
 * non-cancellable dialog whose button calls submitStep("gonext"). Cancel sends "goabort" through
 * the same submitStep, and a successful doWork then passes through processTpid to doProcess.
 * activeFragment is set when listeners are set up and cleared in onDestroyView, so late countdown
 * messages do not touch destroyed views.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.findback;

import android.content.DialogInterface;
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

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.account.AccountApi;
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

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滨州重置新手机号
 */

public class GetBackBinZhouNewPhoneFragment extends LoginBaseFragment implements View.OnClickListener {

    /**
     * 本地验证码倒计时线程
     */
    public static CountdownThread countDownThread;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cancle)
    TextView ivCancel;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.et_phone_new)
    EditText etPhoneNew;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    /**
     * Tag used by Logger.log when doProcess succeeds.
     */
    private String debugTag = "Debug_" + GetBackBinZhouNewPhoneFragment.class.getSimpleName();
    /**
     * 判断是否切换了界面
     */
    private Fragment activeFragment;
    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, so countdown
     * messages sent from the worker thread update the button on that thread; any what other than
     * 20 or 21 is ignored.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgType = msg.what;
            switch (msgType) {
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
     * The trimmed content of etPhoneNew, read again on every send and every submit.
     */
    private String newPhone;
    /**
     * The id from the sendPhoneVerifycode response; it stays null until a code has been sent, and
     * submitNewPhone sends it without checking.
     */
    private String verifyId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binzhou_new_phone, container, false);
        // Binding has to run before setupListeners, which dereferences the bound views.
        ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    /**
     * 调用doWork 提交流程
     */
    private void submitStep(String action) {

        // onClick disables ivCancel before calling this, so every outcome re-enables it here,
        // together with ivBack.
        FlowManager.getInstance(activity).doWork(piid,
                tpid, action,
                new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response errResponse) {
                        if (ivCancel != null) {
                            ivCancel.setClickable(true);
                        }
                        if (ivBack != null) {
                            ivBack.setClickable(true);
                        }
                    }

                    @Override
                    public void onSuccess(Response successResponse, String data) {
                        if (ivCancel != null) {
                            ivCancel.setClickable(true);
                        }
                        if (ivBack != null) {
                            ivBack.setClickable(true);
                        }

                        processTpid(data);
                    }

                    @Override
                    public void onCancel() {
                        if (ivCancel != null) {
                            ivCancel.setClickable(true);
                        }
                        if (ivBack != null) {
                            ivBack.setClickable(true);
                        }
                    }
                });
    }

    private void startCountDown() {
        // Each call creates and starts a new thread and stores it in the static field, which is
        // the reference onDestroyView interrupts.
        countDownThread = new CountdownThread();
        countDownThread.setHandler(countDownHandler);
        countDownThread.start();
    }

    /**
     * tpid可继续执行步骤
     */
    private void processTpid(String data) {
        // Parses the next tpid from the doWork response and hands it to doProcess with an empty
        // action; parse errors or a null getData() are caught and only printed, and the tpid field
        // is not updated.
        try {
            Gson gson = new Gson();
            BankBean bb = gson.fromJson(data,
                    BankBean.class);
            String tpid = bb.getData().getTpid();
            FlowManager.getInstance(activity).doProcess(piid,
                    tpid, "",
                    new FlowManager.FlowCallback() {
                        @Override
                        public void onSuccess(Response successResponse, String result) {
                            Logger.log(debugTag, "doProcess:onSuccess:" + successResponse);
                        }

                        @Override
                        public void onError(Response errResponse) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetSendButton() {
        // Returns early once onDestroyView has cleared activeFragment, so a final countdown
        // message does not touch unbound views.
        if (activeFragment == null) return;
        LogUtils.debug("CountDown", "倒计时取消");
        btnSend.setClickable(true);
        btnSend.setText(getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    private void setupListeners() {
        // Marks the views as alive for the countdown guards; ivBack is hidden and gets no
        // listener, so ivCancel is the only way out of the screen.
        activeFragment = this;
        ivBack.setVisibility(View.INVISIBLE);
        labelToolbarCenter.setText("重置密码");
        ivCancel.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    private void submitNewPhone() {
        newPhone = etPhoneNew.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();

        // Order of checks: network, then empty phone number; the SMS code is not checked here, so
        // an empty code is sent as it is.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }

        if (StringUtils.isEmpty(newPhone)) {
            ToastUtils.getInstance(activity).show("手机号码不能为空");
            return;
        }

        // The finish button acts as a lock against double submits until one of the three callbacks
        // re-enables it.
        btnFinish.setClickable(false);

        AccountApi.getInstance(activity).doSaveUpdatePhoneInfo(activity,
                piid, verifyId, smsCode, newPhone, new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response errResponse) {
                        btnFinish.setClickable(true);
                    }

                    @Override
                    public void onSuccess(Response successResponse, String data) {
                        btnFinish.setClickable(true);

                        String message = "onSuccess: ---" + data;
                        String successTips = "";
                        try {
                            DataObject dataObject = DataObject.parseJSON(data);
                            // If parsing fails, successTips stays empty and the dialog shows no
                            // message.
                            successTips = dataObject.getString("tsxx");
                        } catch (AppException e) {
                            e.printStackTrace();
                        }

                        // 提示修改成功
                        DialogUtil.showDialogNotCancelAble(activity, "更换手机号码",
                                successTips, "完成", new DialogUtil.OnPositiveClickedListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        submitStep("gonext");
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                        btnFinish.setClickable(true);
                    }
                });
    }

    private void sendSmsCode() {
        newPhone = etPhoneNew.getText().toString().trim();

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }

        if (StringUtils.isEmpty(newPhone)) {
            ToastUtils.getInstance(activity).show("手机号码不能为空");
            return;
        }

        // The send button is disabled as a lock; on success it is re-enabled and then disabled
        // again by the countdown's first update message.
        btnSend.setClickable(false);
        AccountApi.getInstance(activity).sendPhoneVerifycode(newPhone,
                new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response errResponse) {
                        btnSend.setClickable(true); // 释放防并发锁
                    }

                    @Override
                    public void onSuccess(Response successResponse, String data) {
                        btnSend.setClickable(true); // 释放防并发锁

                        try {
                            // The id is read from successResponse.getData(), not from the data
                            // argument; on a JSONException verifyId keeps its old value, yet the
                            // countdown still starts.
                            JSONObject jsonObject = new JSONObject(successResponse.getData());
                            verifyId = jsonObject.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // 启动本地验证码倒计时
                            startCountDown();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        btnSend.setClickable(true); // 释放防并发锁
                    }
                });
    }

    /**
     * 显示倒计时的时间
     */
    private void updateCountDown(long countingTime) {
        // Example: a countingTime of 45 shows the btn_sendnote string followed by "45s", with the
        // normal background and grey text, and the button stays unclickable.
        if (activeFragment == null) return;
        btnSend.setClickable(false);
        btnSend.setText(getResources().getString(R.string.btn_sendnote) + countingTime + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));

        LogUtils.debug("handleSendButton:", countingTime + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                sendSmsCode();
                break;
            case R.id.btn_finish:
                submitNewPhone();
                break;
            case R.id.iv_cancle:
                // Disabled before the request so a second tap cannot send another abort;
                // submitStep's callbacks release it.
                ivCancel.setClickable(false);
                submitStep("goabort");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The thread is interrupted and activeFragment cleared before super runs, so any message
        // already queued hits the null guard instead of the views.
        if (countDownThread != null) {
            countDownThread.interrupt();
        }

        activeFragment = null;
        super.onDestroyView();
    }
}
