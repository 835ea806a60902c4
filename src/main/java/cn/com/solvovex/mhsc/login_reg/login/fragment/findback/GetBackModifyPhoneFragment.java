/*
 * Lets the user bind a new phone number by first requesting an SMS code and then checking that
 * code before the binding call. Tapping send checks the number against BaseApplication.phoneRegex
 * and posts it to the SMS endpoint. On error code "0" it stores the returned id in verifyId and
 * starts a countdown thread, whose messages drive the send button through the handler. Tapping
 * next sends verifyId and the typed code to the check endpoint, and only a "0" result leads to
 * bindNewPhone, which calls modifyPhone and ends the flow on success. activeFragment is non-null
 * only while the view exists, so late countdown messages do not touch the buttons.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.findback;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.HttpClient.HttpCallback;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机或短信短信页面
 */
public class GetBackModifyPhoneFragment extends LoginBaseFragment {

    /**
     * Static, so one timer reference is shared by every instance of this class; each
     * startCountdown replaces it with a new thread.
     */
    public static CountdownThread smsTimer;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.iv_cancle)
    TextView tvCancel;

    /**
     * Id taken from the SMS send response; verifySmsCode posts it with the typed code so the
     * server can pair them. It stays null until a send returns error code "0".
     */
    private String verifyId;
    /**
     * Set in onCreate and onCreateView and cleared in onDestroyView; the button-update methods
     * return early when it is null.
     */
    private Fragment activeFragment;

    /**
     * Receives the CountdownThread messages, and the send request's onFailure also posts 20 here
     * to restore the button.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_reg_get_sms_by_phone, container, false);
        ButterKnife.bind(this, contentView);
        activeFragment = this;
        setupToolbar(contentView);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeFragment = this;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears the view down, so handler messages that arrive
        // afterwards skip the button updates.
        activeFragment = null;
        super.onDestroyView();
    }

    /**
     * Restores the clickable send button with the one-time send label; used on countdown end,
     * failed or rejected sends and cancelled requests.
     */
    private void resetSendButton() {
        if (activeFragment == null) return;
        btnSend.setClickable(true);
        btnSend.setText(getResources().getString(R.string.btn_sendnoteone));
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        btnSend.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    private void startCountdown() {
        smsTimer = new CountdownThread();
        smsTimer.setHandler(handler);
        smsTimer.start();
    }

    private void updateCountdown(long second) {
        if (activeFragment == null) return;
        btnSend.setClickable(false);
        // For example, with second 45 the label becomes the btn_sendnote text followed by "45s",
        // and the button stays unclickable until message 20 arrives.
        btnSend.setText(getResources().getString(R.string.btn_sendnote) + second + "s");
        btnSend.setBackgroundResource(R.drawable.btn_nextstep_normal);
        btnSend.setTextColor(getResources().getColor(R.color.thingray));
    }

    private void setupToolbar(View contentView) {
        tvTitle.setText("绑定新手机号");
        tvCancel.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_send)
    public void onBtnSendClick() {
        phoneNumber = etPhone.getText().toString();

        // An empty number, or one that does not match the phone pattern, stops here before any
        // request is made and leaves the button clickable.
        if (StringUtils.isEmpty(phoneNumber) || !phoneNumber.matches(BaseApplication.phoneRegex)) {
            ToastUtils.getInstance(activity).show("请输入正确的手机号码");
            return;
        }

        // Disabled while the request runs to prevent duplicate sends; the response, failure and
        // cancel callbacks re-enable it unless a countdown starts.
        btnSend.setClickable(false);

        Map<String, String> param = new HashMap<>();
        // The device id from NetworkUtils and the SMS type from BaseApplication are sent alongside
        // the number.
        String uniqueId = NetworkUtils.getUniqueId();

        param.put("cellphone", phoneNumber);
        param.put("uniqueid", uniqueId);
        param.put("fwbh", BaseApplication.yzmSmsType);

        String url = BaseApplication.sendSmsUrl;

        HttpClient.getInstance(activity).post(activity, true, url, param, new HttpCallback() {
            @Override
            public void onResponse(String json) {
                hideLoading();

                try {
                    Response response = new Gson().fromJson(json, Response.class);
                    if (response == null) {
                        resetSendButton();
                        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Error code "0" means the SMS was sent: the countdown starts, and then the
                    // "id" inside the JSON data string is kept as verifyId for the check step.
                    if (response.getErrorCode() != null && response.getErrorCode().equals("0")) {
                        startCountdown();
                        JSONObject obj = new JSONObject(response.getData());
                        verifyId = obj.getString("id");
                    } else {
                        resetSendButton();
                        Toast.makeText(activity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                hideLoading();
                // Message 20 reuses the handler's countdown-end path to restore the send button.
                handler.sendEmptyMessage(20);
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onCancel() {
                resetSendButton();
            }
        });

    }

    /**
     * Set on each send tap from the phone field; verifySmsCode and bindNewPhone use this stored
     * value rather than the field's current text, so edits made after sending are not picked up.
     */
    private String phoneNumber;

    @OnClick(R.id.btn_next)
    public void onBtnNextClick() {
        verifySmsCode();
    }

    @OnClick(R.id.iv_cancle)
    public void onCancelClick() {
        goBack();
    }

    /**
     * Needs a number stored by an earlier send tap and a non-empty code. It posts verifyId and the
     * code to the check endpoint and continues to bindNewPhone only when the error code is "0".
     */
    public void verifySmsCode() {
        String smsCode = etSmsCode.getText().toString();

        // 验证码校验成功后绑定新手机号
        if (phoneNumber == null || (StringUtils.isEmpty(phoneNumber)) || StringUtils.isEmpty(smsCode)) {
            if (activity != null) {
                Toast.makeText(activity, "请填写验证码和手机号", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("id", verifyId);
        param.put("yzm", smsCode);

        showLoading("数据加载中....");
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.checkYzmUrl, param, new HttpCallback() {

            @Override
            public void onResponse(String json) {
                hideLoading();
                try {

                    Response response = new Gson().fromJson(json, Response.class);

                    if (response == null) {
                        if (activity != null) {
                            Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    String msg = response.getErrorText();

                    String errorCode = response.getErrorCode();
                    if (errorCode != null && "0".equals(errorCode)) {
                        bindNewPhone();
                    } else {
                        if (activity != null) {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    // Parsing or binding exceptions are only printed; the loading indicator was
                    // already hidden at the top of onResponse.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                hideLoading();
                // The toast is posted through the handler so that it runs on the handler's thread
                // rather than the callback's.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (activity != null) {
                            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onCancel() {

            }

        });
    }

    /**
     * Sends piid and the stored phone number to modifyPhone; an error is shown in an alert dialog,
     * and success calls finishFlow.
     */
    private void bindNewPhone() {
        // 绑定新手机号
        BusinessRequests.modifyPhone(activity, piid, phoneNumber, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                activity.dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String response) {
                finishFlow();
            }
        });
    }
}
