/*
 * Base screen for editing one personal-info field, with the layout, SMS verification and
 * submission shared. initViews reads the arguments set by the activity, and subclasses provide the
 * label, request key, input type, input checks and the final report. The send button requests an
 * SMS code, keeps its id and runs a 120-second countdown on a Timer, which onDestroyView releases.
 * Confirm builds a parameter map and posts it to one of two save requests chosen by the type name;
 * on success the listener pops this screen first and complete then reports to it.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.interfaces.keepinfo.listener.ModifyListener;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.activity.KeepInformationNewActivity;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeDataBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeOriginBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses must supply getLabel, getParamKey, checkInput, onInputValid and complete; the opening
 * code must call setListener and setArguments before the fragment is shown.
 */
public abstract class KeepInfoBaseFragment extends AbstractFragment {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.text_yzm)
    TextView textYzm;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;

    protected ModifyListener listener;
    /**
     * This field is private, and sending uses getPhone, so a subclass can send the code to a
     * different number by overriding that method.
     */
    private String phone;

    private String modifyType;
    protected String personId;
    /**
     * verifyId is filled by a successful SMS send; verifyCode is never assigned in this class, and
     * whatever a subclass stores there is sent as "yzm".
     */
    protected String verifyId;
    protected String verifyCode;
    protected String inputValue;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keep_info_base;
    }

    @Override
    protected void initViews(View parent) {
        // The arguments must be present, since the activity always sets all four keys and there is
        // no fallback here.
        String oldValue = getArguments().getString("oldValue");
        phone = getArguments().getString("phone");
        personId = getArguments().getString("ryid");
        modifyType = getArguments().getString("type");

        tvTitle.setText(getTitleText());
        btnConfirm.setText(getConfirmText());

        // With a label of "X" the label shows "X:" and the default title becomes "修改X".
        String label = getLabel() + ":";
        tvLabel.setText(label);

        // When a subclass returns false the old value is shown read-only but still submitted from
        // this field.
        etInput.setEnabled(isInputEnabled());
        etInput.setInputType(getInputType());
        etInput.setText(oldValue);
    }

    protected String getPhone(){
        return phone;
    }

    protected String getConfirmText() {
        return "确定";
    }

    protected String getTitleText() {
        return "修改" + getLabel();
    }

    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    protected boolean isInputEnabled() {
        return true;
    }

    protected abstract String getLabel();

    protected abstract String getParamKey();

    @OnClick(R.id.left_back)
    public void onBackClick() {
        if (listener != null)
            listener.onCancel();
    }

    /**
     * An empty trimmed input, then a failed checkInput, stops the request. onInputValid runs after
     * a passing check, but its result does not block submission.
     */
    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        boolean inputChecked = checkInput();
        if (inputChecked) {
            onInputValid();
        }

        // The trimmed text is stored in inputValue before the messages are chosen, and the
        // empty-input message takes priority over a failed check.
        inputValue = etInput.getText().toString().trim();
        if (inputValue.equals("")) {
            ToastUtils.showToast(activity, "请输入" + getLabel());
        } else if (!inputChecked) {
            ToastUtils.showToast(activity, "请输入验证码");
        } else {
            // The shared keys are the field value under the subclass key, "yzm", "id" and "ryid";
            // addExtraParams runs afterwards, so a subclass can add keys or replace these.
            HashMap<String, String> params = new HashMap<>();
            params.put(getParamKey(), inputValue);
            params.put("yzm", verifyCode);
            params.put("id", verifyId);
            params.put("ryid", personId);
            addExtraParams(params);
            // Only the correspondence-address type adds "sjhm" and goes to changeYjInfo; every
            // other type uses savePersonModifyForDy.
            if (modifyType.equals(KeepInformationNewActivity.ModifyType.CorrespondenceAddress.name())) {
                params.put("sjhm", phone);
                BusinessRequests.changeYjInfo(activity, true, params, new SimpleDealListener() {

                    @Override
                    public void onError(String strCode) {
                        activity.dialogAlert(strCode);
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (listener != null){
                            // back() pops this fragment before complete hands the listener to the
                            // subclass, so the result is reported after the screen is gone.
                            listener.back();
                            complete(listener);
                        }
                    }
                });
            } else BusinessRequests.savePersonModifyForDy(activity, params, true, new SimpleDealListener() {

                @Override
                public void onError(String strCode) {
                    activity.dialogAlert(strCode);
                }

                @Override
                public void onSuccess(String data) {
                    if (listener != null) {
                        listener.back();
                        complete(listener);
                    }
                }
            });
        }
    }

    protected abstract void complete(ModifyListener listener);

    protected void addExtraParams(HashMap<String, String> params) {
    }

    abstract boolean checkInput();

    abstract boolean onInputValid();

    @Override
    public void onDestroyView() {
        // Releasing the timer first stops countdown ticks from touching btnSend after the views go
        // away.
        releaseTimer();
        super.onDestroyView();
    }

    /**
     * There is at most one Timer at a time. releaseTimer cancels it and sets it to null in
     * onDestroyView, and startCountdown creates a new one when needed.
     */
    private Timer timer = new Timer();
    private TimerTask countdownTask;
    private int countdown;

    /**
     * Both references are set to null, so startCountdown knows to create a new Timer; a cancelled
     * Timer cannot take new tasks.
     */
    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    public void startCountdown() {
        // Example trace: the first tick shows "120秒", and later ticks count down to "0秒". On the
        // next tick the value is -1, so the button is re-enabled about 121 seconds after the
        // start. The task is not cancelled then, so later ticks keep the button enabled.
        countdown = 120;
        // stop a previous countdown so only one task decrements the counter
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the button changes are
                // posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countdown < 0) {
                            btnSend.setEnabled(true);
                            btnSend.setText("获取验证码");
                        } else {
                            btnSend.setEnabled(false);
                            btnSend.setText(countdown + "秒");
                        }
                        countdown--;
                    }
                });
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // A delay of 0 shows the first value at once, and a 1000 ms period makes each decrement
        // one second.
        timer.schedule(countdownTask, 0, 1000);
    }

    @OnClick(R.id.btn_send)
    public void onSendClick() {
        // The local variable hides the field, so the value comes from getPhone, which a subclass
        // may override.
        String phone = getPhone();

        if (phone.equals("")) {
            ToastUtils.showToast(activity, "请输入手机号码");
        } else {
            BusinessRequests.sendSmsVerifyCode(activity, phone, true, new SimpleDealListener() {

                @Override
                public void onError(String strCode) {
                    activity.dialogAlert(strCode);
                }

                @Override
                public void onSuccess(String data) {
                    VerifyCodeOriginBean bean = JsonUtils.fromJson(data, VerifyCodeOriginBean.class);
                    VerifyCodeDataBean verifyCodeBean = JsonUtils.fromJson(bean.getData(), VerifyCodeDataBean.class);
                    // The countdown starts only after a successful send, and the id saved here is
                    // later sent as "id" with the confirm request.
                    verifyId = verifyCodeBean.getId();
                    startCountdown();
                }
            });
        }
    }

    /**
     * The activity calls this before committing the transaction, so the back and confirm handlers
     * normally find a listener.
     */
    public void setListener(ModifyListener listener) {
        this.listener = listener;
    }
}
