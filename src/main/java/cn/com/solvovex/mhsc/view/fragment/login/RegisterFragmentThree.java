/*
 * Phone verification step of account registration. Send validates the typed number, requests an
 * SMS, keeps the returned id in static sessionId and starts a static CountdownThread that restyles
 * the send button through timerHandler. Next posts that id with the typed code to the check
 * endpoint. On errorCode "0", registerUser saves the account fields held in BaseApplication. If
 * that succeeds, it stores them in UserManager and notifies the host activity if it implements
 * RegisterListener.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragmentThree extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private Button nextButton;
    EditText phoneInput, codeInput;
    ImageView backButton;
    private Button sendCodeButton;
    /**
     * Set in createView and cleared in onDestroy. updateCountdown and resetSendButton return early
     * when it is null.
     */
    private Fragment currentFragment;

    String logTag = RegisterFragmentThree.class.getSimpleName();
    Boolean textEntered = false;
    /**
     * Static and shared by every instance. createView hands it this instance's handler while it is
     * still running.
     */
    public static CountdownThread codeTimer;

    /**
     * Bound to the creating thread's Looper. registerUser sends all its dialog, toast and
     * UserManager work through it.
     */
    Handler mainHandler = new Handler();
    /**
     * Assigned in the constructor, so it already exists when createView hands it to a running
     * codeTimer.
     */
    private Handler timerHandler;

    private void resetSendButton() {
        if (currentFragment == null) return;
        sendCodeButton.setClickable(true);
        sendCodeButton.setText(getResources().getString(R.string.btn_sendnoteone));
        sendCodeButton.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        sendCodeButton.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Filled from the phone field by sendVerifyCode and read by registerUser. It stays null until
     * a send is attempted in this instance.
     */
    String phone;
    /**
     * Static id from the last successful send, posted as "id" when the code is checked. It is
     * empty until then.
     */
    private static String sessionId = "";

    private void startCountdown() {
        codeTimer = new CountdownThread();
        codeTimer.setHandler(timerHandler);
        codeTimer.start();
    }

    /**
     * With arg1 = 30, the button is disabled, greyed, and reads the btn_sendnote text followed by
     * "30s".
     */
    private void updateCountdown(long timeLeft) {
        if (currentFragment == null) return;
        sendCodeButton.setClickable(false);
        sendCodeButton.setText(getResources().getString(R.string.btn_sendnote) + timeLeft + "s");
        sendCodeButton.setBackgroundResource(R.drawable.btn_nextstep_normal);
        sendCodeButton.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.debug("handleSendButton:", timeLeft + "");
    }

    public RegisterFragmentThree() {
        // 该计时器创建后未启动
        new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setClickable(false);
                sendCodeButton.setText(getResources().getString(R.string.btn_sendnote) + (millisUntilFinished / 1000) + "s");
                sendCodeButton.setBackgroundResource(R.drawable.btn_nextstep_normal);
                sendCodeButton.setTextColor(getResources().getColor(R.color.thingray));
                LogUtils.debug("CountDown", millisUntilFinished + "");
                if ((double) millisUntilFinished / 1000 < 1.99999) {
                    resetSendButton();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        // Message 21 carries the seconds left in arg1; message 20 restores the send button.
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 21:
                        updateCountdown(msg.arg1);
                        break;
                    case 20:
                        resetSendButton();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public interface RegisterListener {
        void onRegisterSuccess();
    }

    @Override
    protected View createView() {
        currentFragment = this;
        // 如果计时器没计完，传入handler
        if (codeTimer != null && !codeTimer.stopped) {
            codeTimer.setHandler(timerHandler);
        }
        rootView = View.inflate(activity, R.layout.fragment_register_three, null);
        nextButton = (Button) rootView.findViewById(R.id.btn_registerthree_next);
        sendCodeButton = (Button) rootView.findViewById(R.id.btn_register_sendcode);
        phoneInput = (EditText) rootView.findViewById(R.id.et_register_phone);
        codeInput = (EditText) rootView.findViewById(R.id.et_register_code);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is clickable only while the code field has text. Clearing it greys and
                // disables the button again. The state before the first edit comes from the
                // layout.
                if (s == null || "".equals(s.toString())) {
                    nextButton.setClickable(false);
                    nextButton.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    nextButton.setTextColor(getResources().getColor(R.color.thingray));
                } else {
                    nextButton.setClickable(true);
                    nextButton.setBackgroundResource(R.drawable.btn_login_normal);
                    nextButton.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        return rootView;
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                activity.onBackPressed();
                break;

            case R.id.btn_register_sendcode:
                sendVerifyCode();
                break;

            case R.id.btn_registerthree_next:
                verifyCodeAndNext();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentFragment = null;
    }

    public void verifyCodeAndNext() {
        String url = BaseApplication.checkSmsUrl;
        // An empty code only shows a prompt; no request is made.
        if (codeInput.getText() == null || "".equals(codeInput.getText().toString())) {
            Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            // sessionId may still be empty if no send has succeeded; the request is sent with it
            // as it is.
            params.put("id", sessionId);
            params.put("yzm", codeInput.getText().toString());

            HttpClient.getInstance(activity).post(activity, true, url, params, new HttpClient.HttpCallback() {
                @Override
                public void onFailure(Call call, Exception e, int requestId) {
                    Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response) {
                    // A null errorCode counts as failure. A null errorText shows nothing.
                    Response r = (new Gson()).fromJson(response, Response.class);
                    String errCode = r.getErrorCode();
                    if (errCode != null && errCode.equals("0")) {
                        registerUser();
                    } else {
                        // 错误原因显示到界面
                        if (r.getErrorText() != null)
                            Toast.makeText(activity, r.getErrorText(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    private void registerUser() {
        // 另存一份电话
        BaseApplication.cellphone = phone;
        LogUtils.info(logTag, BaseApplication.saveAccountUrl + "--" +
                BaseApplication.username + "--" +
                BaseApplication.idcard + "--" +
                BaseApplication.cellphone);

        Map<String, String> params = new HashMap<>();

        params.put("username", BaseApplication.username);
        params.put("password", BaseApplication.password);
        params.put("name", BaseApplication.realName);
        params.put("idcard", BaseApplication.idcard);
        params.put("cellphone", BaseApplication.cellphone);


        showLoading(getResources().getString(R.string.dialog_loading));
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.saveAccountUrl, params, new HttpClient.HttpCallback() {

            @Override
            public void onFailure(Call call, Exception e, int requestId) {
                // The dialog and toast go through mainHandler rather than being called directly in
                // the callback.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(String response) {
                // The loading dialog is hidden before the reply is parsed, whatever its outcome.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String errorCode = jsonObject.getString("errorCode");
                    // A missing errorText becomes an empty string. A missing errorCode throws, and
                    // the catch only prints the trace.
                    final String errorText = jsonObject.optString("errorText");
                    if ("0".equals(errorCode)) {

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Marks the user as logged in and stores username, real name, ID
                                // card and cellphone from BaseApplication.
                                UserManager userManager = new UserManager(activity);
                                userManager.setLogin(true);
                                LogUtils.debug(logTag, "register success, save user info");
                                userManager.setUsername(BaseApplication.username);
                                userManager.setName(BaseApplication.realName);
                                userManager.setIdcard(BaseApplication.idcard);
                                userManager.setCellphone(BaseApplication.cellphone);
                                userManager.setLogin(true);
                                // The listener is called only if the host activity implements
                                // RegisterListener; cellphone is set from phone again just before.
                                if (getActivity() instanceof RegisterListener) {
                                    BaseApplication.cellphone = phone;
                                    ((RegisterListener) getActivity()).onRegisterSuccess();
                                }

                            }
                        });

                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 触发发送验证码的动作，先到服务器获取验证码，之后在本地timer开始计时。
     */
    public void sendVerifyCode() {
        LogUtils.info(logTag, "sendCode");
        phone = phoneInput.getText().toString();
        // An empty number gets the hint toast and returns before the regex check and before any
        // loading dialog.
        if ("".equals(phone)) {
            Toast.makeText(activity, R.string.hint_phonenumber, Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.matches(BaseApplication.phoneRegex)) {
            // The loading dialog shown here is hidden in both onFailure and onSuccess.
            showLoading(getResources().getString(R.string.dialog_loading));
            Map<String, String> params = new HashMap<>();
            String uniqueId = NetworkUtils.getUniqueId();
            params.put("cellphone", phone);
            params.put("uniqueid", uniqueId);
            params.put("fwbh", BaseApplication.yzmSmsType);
            String url = BaseApplication.sendSmsUrl;
            HttpClient.getInstance(activity).post(activity, true, url, params, new HttpClient.HttpCallback() {
                @Override
                public void onFailure(Call call, Exception e, int requestId) {
                    hideLoading();
                    Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response) {
                    hideLoading();
                    try {
                        Response r = (new Gson()).fromJson(response, Response.class);

                        String errCode = r.getErrorCode();
                        if (errCode != null && errCode.equals("0")) {
                            // "data" is parsed before the countdown starts. A malformed "data"
                            // throws first, so no countdown runs and sessionId keeps its old
                            // value.
                            JSONObject dataJson = new JSONObject(r.getData());
                            // 成功发送验证码，同时本地倒计时
                            startCountdown();
                            sessionId = dataJson.getString("id");
                        } else {
                            // A non-zero or null errorCode shows the server's errorText and starts
                            // no countdown.
                            Toast.makeText(activity, r.getErrorText(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.lable_remindPhonenumber), Toast.LENGTH_SHORT).show();
        }
    }


}
