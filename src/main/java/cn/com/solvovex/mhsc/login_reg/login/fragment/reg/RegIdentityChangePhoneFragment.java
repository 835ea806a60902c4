/*
 * Runs a flow step for changing the phone number: it requests an SMS code for the entered number,
 * then verifies number and code and moves the flow forward. The countdown works as in the
 * registration screen. A CountdownThread posts to countDownHandler, what 21 shows the remaining
 * seconds and what 20 restores the send button, and activeFragment makes both handlers return
 * early once the view is destroyed. Saving calls checkRegVerifycode and advances with "gonext"
 * only when the error code is "0". Cancel hands the abort to FlowManager.abortFlow with piid and
 * tpid.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

/**
 * activity, piid and tpid are not declared here, so they come through BankBaseFragment.
 */
public class RegIdentityChangePhoneFragment extends BankBaseFragment implements View.OnClickListener {


    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_send)
    Button btn_send;

    private FlowManager flowManager;
    private Fragment activeFragment;

    /**
     * Static, so every instance shares this reference, and each successful send replaces it.
     */
    public static CountdownThread countDownThread;
    /**
     * what 21 passes arg1 as the remaining seconds, and what 20 resets the button.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identify_change_phone, container, false);
        ButterKnife.bind(this, view);
        activeFragment = this;
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later countdown messages skip touching the button.
        activeFragment = null;

    }

    /**
     * 倒计时结束后重置按钮
     */
    private void resetSendButton() {
        if (activeFragment == null) {
            return;
        }

        btn_send.setClickable(true);
        btn_send.setText(getResources().getString(R.string.btn_sendnoteone));
        btn_send.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btn_send.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    private void startCountDown() {
        countDownThread = new CountdownThread();
        countDownThread.setHandler(countDownHandler);
        countDownThread.start();
    }

    /**
     * 更新倒计时按钮
     */
    private void updateCountDown(long time) {
        if (activeFragment == null) {
            return;
        }
        btn_send.setClickable(false);
        // With time 30 the label reads the btn_sendnote text followed by "30s".
        btn_send.setText(getResources().getString(R.string.btn_sendnote) + time + "s");
        btn_send.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btn_send.setTextColor(getResources().getColor(R.color.thingray));

    }

    private void initViews() {
        // Used by cancel to abort the flow at tpid.
        flowManager = FlowManager.getInstance(activity);
        labelToolbarCenter.setText("更换手机号码");
        // Home is hidden and gets no listener, and onClick has no case for it, so cancel is the
        // only way out from the toolbar.
        ivHome.setVisibility(View.GONE);
        ivCancle.setVisibility(View.VISIBLE);
        ivCancle.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_send.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
                // This screen does not finish the activity itself; what follows the abort is left
                // to FlowManager.
                flowManager.abortFlow(piid, tpid);
                break;
            case R.id.btn_save:
                saveNewPhone();
                break;
            case R.id.btn_send:
                requestSmsCode();
                break;
            default:
                break;
        }
    }

    private void saveNewPhone() {
        String phone = etPhone.getText().toString();
        String smsCode = etSmsCode.getText().toString();

        // The phone is checked before the code, so with both fields empty only the phone toast
        // appears.
        if (phone == null || phone.equals("")) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }

        if (smsCode == null || smsCode.equals("")) {
            ToastUtils.getInstance(activity).show("请输入验证码");
            return;
        }
        btn_save.setClickable(false);// 防止用户快速点击
        AccountApi.getInstance(activity).checkRegVerifycode(piid, phone, smsCode, new HttpCallbacks.ResponseCallback() {

            @Override
            public void onSuccess(Response response, String fromGo) {
                // The null check covers a response that arrives after the view is gone.
                if (btn_save != null) {
                    btn_save.setClickable(true);
                }
                String errorCode = response.getErrorCode();
                // Only error code "0" moves the flow on with "gonext". Any other code just
                // re-enables the save button.
                if (errorCode.equals("0")) {
                    FlowManager.getInstance(activity).doAction(piid, tpid, "gonext");
                }
            }

            @Override
            public void onFailure(Response response) {
                if (btn_save != null) {
                    btn_save.setClickable(true);
                }
            }

            @Override
            public void onCancel() {
                if (btn_save != null) {
                    btn_save.setClickable(true);
                }
            }
        });
    }

    private void requestSmsCode() {
        String phone = etPhone.getText().toString();
        // Network availability is checked first, so when offline the network toast appears even if
        // the phone field is empty.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }

        if (phone == null || phone.equals("")) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }
        btn_send.setClickable(false);
        AccountApi.getInstance(activity).sendRegVerifycode(piid, phone, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String fromGo) {
                // The button is re-enabled first, and the countdown's what 21 messages then make
                // it unclickable again.
                btn_send.setClickable(true);
                try {
                    // An exception while starting the countdown is caught and printed, and the
                    // button stays clickable.
                    startCountDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Response response) {
                btn_send.setClickable(true);
            }

            @Override
            public void onCancel() {
                btn_send.setClickable(true);
            }
        });
    }

}
