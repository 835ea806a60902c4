/*
 * Binds a phone number during a flow step. It loads any number already on record for piid, lets
 * the user request an SMS code for the number, and then submits number, code, code id and piid to
 * savePhone. A successful save advances the flow through FlowManager.goNext. The cancel button
 * calls goAbort and, when that succeeds, reads the returned tpid and passes it to doProcess. As on
 * the find-back page, a static CountdownThread posts messages 21 and 20 to the handler to show the
 * remaining seconds on the send button, and activeFragment guards those updates once the view is
 * destroyed. Back, cancel, save and send clicks all go through the single onClick switch.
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

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeDataBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeOriginBean;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks.ResultCallback;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 绑定新的手机号
 */

public class RegBindPhoneAfterFaceFragment extends BankBaseFragment implements View.OnClickListener {
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.btn_save)
    Button btn_save;

    @BindView(R.id.iv_cancle)
    TextView ivCancle;

    @BindView(R.id.iv_home)
    TextView ivHome;

    /**
     * Holds the number to send. It is filled from the stored number on load and replaced with the
     * field text on each edit, and stays empty until one of these happens.
     */
    String phoneNumber = "";

    /**
     * Id from the SMS send response; submitBind submits it with the typed code.
     */
    protected String verifyId;

    private Fragment activeFragment;

    private String logTag = "Debug_" + RegGetSmsByPhoneFragment.class.getSimpleName();

    /**
     * Static, so every instance shares one timer reference, and each startCountdown replaces it
     * with a new thread.
     */
    public static CountdownThread smsTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identify_change_phone, container, false);
        ButterKnife.bind(this, view);
        activeFragment = this;
        setupViews();
        return view;
    }

    /**
     * Receives CountdownThread messages on the thread that created the handler, so the button
     * updates run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 21: 倒计时更新, 20: 倒计时结束
            switch (msg.what) {
                case 21:
                    updateCountdown(msg.arg1);
                    break;

                case 20:
                    resetSendButton();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // activeFragment is cleared after super returns; countdown messages that arrive later then
        // skip the button updates.
        super.onDestroyView();
        activeFragment = null;
    }

    private void resetSendButton() {
        if (activeFragment == null) return;
        btn_send.setClickable(true);
        btn_send.setText(getResources().getString(R.string.btn_sendnoteone));
        btn_send.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btn_send.setTextColor(getResources().getColor(R.color.colorAccent));

    }

    private void startCountdown() {
        smsTimer = new CountdownThread();
        smsTimer.setHandler(handler);
        smsTimer.start();
    }

    /**
     * Reads tpid from the abort response's data through BankBean and hands it with piid to
     * doProcess. Only success is logged, and any exception, such as a missing data object, is
     * printed and swallowed.
     */
    private void handleFlowResponse(String flowResponse) {
        try {
            Gson gson = new Gson();

            BankBean bankBean = gson.fromJson(flowResponse, BankBean.class);
            String tpId = bankBean.getData().getTpid();

            FlowManager.getInstance(activity).doProcess(piid, tpId, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response responseBean, String responseJson) {
                    Logger.log(logTag, "doProcess:onSuccess:" + responseBean);
                }

                @Override
                public void onError(Response responseBean) {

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
     * Shape of the queryPhoneByPiid response: sjhm is the stored number, and sjhm_temp is the text
     * that goes into the phone field.
     */
    public class PhoneNumberBean extends JsonUtils {
        private String sjhm;
        private String sjhm_temp;

        public String getSjhm() {
            return sjhm;
        }

        public String getSjhm_temp() {
            return sjhm_temp;
        }

        public void setSjhm(String sjhm) {
            this.sjhm = sjhm;
        }

        public void setSjhm_temp(String sjhm_temp) {
            this.sjhm_temp = sjhm_temp;
        }
    }

    private void loadPhoneNumber(){
        BusinessRequests.queryPhoneByPiid(activity, true, piid, new SimpleDealListener() {
            @Override
            public void onError(String errMssg) {
            }

            @Override
            public void onSuccess(String response) {
                PhoneNumberBean phoneNumberBean = JsonUtils.fromJson(response, PhoneNumberBean.class);

                String sjhm = phoneNumberBean.getSjhm();

                // With no stored number the field is left empty for input; otherwise sjhm_temp is
                // shown.
                if (StringUtils.isEmpty(sjhm)) {
                    etPhone.setHint("请输入手机号码");
                    etPhone.setEnabled(true);
                } else {
                    // setText fires the TextWatcher, which sets phoneNumber to sjhm_temp; the next
                    // line then overwrites it with sjhm, so the stored sjhm is what gets sent
                    // until the user edits the field.
                    etPhone.setText(phoneNumberBean.getSjhm_temp());
                    etPhone.setEnabled(true);
                    phoneNumber = sjhm;
                }
            }
        });
    }

    private void updateCountdown(long second) {
        if (activeFragment == null) return;
        btn_send.setClickable(false);
        btn_send.setText(getResources().getString(R.string.btn_sendnote) + second + "s");
        btn_send.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btn_send.setTextColor(getResources().getColor(R.color.thingray));
    }

    private void setupViews() {
        // The returned instance is discarded; the call only obtains the FlowManager for this
        // activity ahead of later use.
        FlowManager.getInstance(activity);
        labelToolbarCenter.setText("绑定手机号");
        ivHome.setVisibility(View.GONE);
        ivCancle.setVisibility(View.VISIBLE);
        ivHome.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including the programmatic setText in loadPhoneNumber, copies the
                // whole field text into phoneNumber.
                phoneNumber = etPhone.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadPhoneNumber();
    }

    /**
     * 提交绑定请求
     */
    private void submitBind() {
        // Only emptiness is checked here, not the phone pattern; verifyId goes in as it stands
        // after the last send.
        String sms_code = etSmsCode.getText().toString();

        // 验证修改之后的手机号
        if (phoneNumber == null || phoneNumber.equals("")) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }
        // 验证修改之后的验证码
        if (sms_code == null || sms_code.equals("")) {
            ToastUtils.getInstance(activity).show("请输入验证码");
            return;

        } else {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("piid", piid);
            hashMap.put("yzm", sms_code);
            hashMap.put("id", verifyId);
            hashMap.put("sjhm", phoneNumber);
            BusinessRequests.savePhone(activity, hashMap, true, new SimpleDealListener() {
                @Override
                public void onError(String errMsg) {
                    activity.dialogAlert(errMsg);
                }

                @Override
                public void onSuccess(String response) {
                    if (btn_save != null) {
                        btn_save.setClickable(true);
                    }
                    // After the save button is made clickable again, goNext moves the flow on with
                    // the action "gonext".
                    FlowManager.getInstance(activity).goNext(piid, tpid, "gonext");
                }
            });
        }
    }

    private void requestSmsCode() {
        // Network availability is checked first and an empty number second; neither early return
        // disables the send button.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }

        if (phoneNumber == null || phoneNumber.equals("")) {
            ToastUtils.getInstance(activity).show("请输入手机号码");
            return;
        }

        // Disabled while the request runs; onError, onCancel and onSuccess each re-enable it.
        btn_send.setClickable(false);

        BusinessRequests.sendSmsVerifyCode(activity, phoneNumber, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                ToastUtils.getInstance(activity).show(errMsg);
                btn_send.setClickable(true);
            }

            @Override
            public void onSuccess(String response) {

                VerifyCodeOriginBean bean = JsonUtils.fromJson(response, VerifyCodeOriginBean.class);

                // A toast appears only when errorText is non-empty and the code is not "0", but
                // execution continues either way: the data is still parsed for the id and the
                // countdown still starts.
                if (!StringUtils.isEmpty(bean.getErrorText()) && !"0".equals(bean.getErrorCode())) {
                    ToastUtils.getInstance(activity).show(bean.getErrorText());
                }

                VerifyCodeDataBean dataBean = JsonUtils.fromJson(bean.getData(), VerifyCodeDataBean.class);

                verifyId = dataBean.getId();

                // The button is made clickable here, and each message 21 from the countdown then
                // disables it again while it shows the seconds.
                btn_send.setClickable(true);
                try {
                    startCountdown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                btn_send.setClickable(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and home both close the activity; setupViews sets no listener on home, so only
            // back reaches this case.
            case R.id.iv_back:
            case R.id.iv_home:
                activity.finish();
                break;

            case R.id.iv_cancle:
                // Disabled until goAbort reports back; each of its three callbacks re-enables it
                // if the view is still bound.
                ivCancle.setClickable(false);

                FlowManager.getInstance(activity)
                        .goAbort(piid, tpid, "goabort",
                                new ResultCallback() {
                                    @Override
                                    public void onError(Response response) {
                                        if (ivCancle != null) {
                                            ivCancle.setClickable(true);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Response response, String responseJson) {
                                        if (ivCancle != null) {
                                            ivCancle.setClickable(true);
                                        }

                                        handleFlowResponse(responseJson);
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (ivCancle != null) {
                                            ivCancle.setClickable(true);
                                        }
                                    }


                                });


                // The activity is finished right after goAbort is issued, without waiting for its
                // callbacks.
                if (activity != null) {
                    activity.finish();
                }


                break;
            case R.id.btn_save:
                submitBind();
                break;

            case R.id.btn_send:
                requestSmsCode();
                break;
            default:
                break;
        }
    }
}
