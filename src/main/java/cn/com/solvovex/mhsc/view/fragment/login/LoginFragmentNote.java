/*
 * SMS verification step of a login that ends in registering a third-party account. On view
 * creation it either hands a still-running static CountdownThread this instance's handler or
 * requests a new SMS for the number in BaseApplication.cellphone. A successful send keeps the
 * returned id in static sentCode and starts the countdown, whose messages restyle the send button
 * through timerHandler. Next posts the typed code to the check endpoint. On errorCode "0" it fires
 * registerAccount and at once notifies the host activity if it implements VerifyListener.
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
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.GsonUtils;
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

public class LoginFragmentNote extends BaseFragment implements View.OnClickListener {

    String logTag = "Debug_"+LoginFragmentNote.class.getSimpleName();
    private ImageView backButton;
    private Button nextButton;
    private EditText noteInput;
    private EditText codeInput;
    private Button sendCodeButton;
    private View rootView;
    /**
     * Static, so it outlives the fragment. It stays empty until a send succeeds, and
     * submitVerifyCode checks it before posting.
     */
    private static String sentCode = "";
    /**
     * Set in createView and cleared in onDestroy. The timer callbacks test it so that late
     * countdown messages do not touch the views of a destroyed fragment.
     */
    private Fragment currentFragment;

    public interface VerifyListener {
        void onNoteVerifySuccess();
    }

    Boolean textEntered = false;
    /**
     * Static, so a countdown started by one instance keeps running after it is gone. The next
     * createView gives it the new handler instead of sending another SMS.
     */
    public static CountdownThread codeTimer;

    /**
     * Built with the no-argument Handler, so it uses the creating thread's Looper. Message 21
     * carries the seconds left in arg1; message 20 restores the send button.
     */
    private Handler timerHandler = new Handler() {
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

    /**
     * Used by registerAccount to post its result toasts.
     */
    Handler uiHandler = new Handler();


    /**
     * Makes the send button clickable again with the btn_sendnoteone text and the accent colour.
     * It does nothing once currentFragment has been cleared.
     */
    private void resetSendButton() {
        if (currentFragment == null) return;
        LogUtils.debug("CountDown","倒计时取消");
        sendCodeButton.setClickable(true);
        sendCodeButton.setText(getResources().getString(R.string.btn_sendnoteone));
        sendCodeButton.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        sendCodeButton.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    public LoginFragmentNote() {
        // 该计时器创建后未启动
        new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setClickable(false);
                sendCodeButton.setText(getResources().getString(R.string.btn_sendnote) + (millisUntilFinished / 1000) + "s");
                sendCodeButton.setBackgroundResource(R.drawable.btn_nextstep_normal);
                sendCodeButton.setTextColor(getResources().getColor(R.color.thingray));
                LogUtils.debug("CountDown", millisUntilFinished+"");
                if ((double)millisUntilFinished / 1000 < 1.99999) {
                    resetSendButton();
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Replaces the static codeTimer with a new thread bound to this instance's handler.
     */
    private void startCountdown() {
        codeTimer = new CountdownThread();
        codeTimer.setHandler(timerHandler);
        codeTimer.start();
    }

    /**
     * With arg1 = 45, the button is disabled, greyed, and reads the btn_sendnote text followed by
     * "45s".
     */
    private void updateCountdown(long timeLeft) {
        if (currentFragment == null) return;
        sendCodeButton.setClickable(false);
        sendCodeButton.setText(getResources().getString(R.string.btn_sendnote) + timeLeft + "s");
        sendCodeButton.setBackgroundResource(R.drawable.btn_nextstep_normal);
        sendCodeButton.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.debug("handleSendButton:", timeLeft+"");
    }

    @Override
    protected View createView() {
        // Marks the fragment as alive before the views exist, so timer messages that arrive
        // afterwards are drawn.
        currentFragment = this;
        rootView = View.inflate(activity, R.layout.fragment_login_note, null);
        noteInput = (EditText) rootView.findViewById(R.id.et_login_note);
        // Both fields point at the same EditText, so submitVerifyCode reads what is typed into
        // et_login_note.
        codeInput = noteInput;
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        nextButton = (Button) rootView.findViewById(R.id.btn_loginnote_next);
        sendCodeButton = (Button) rootView.findViewById(R.id.btn_login_note);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // 如果计时器没计完，传入handler
        if (codeTimer != null && !codeTimer.stopped) {
            codeTimer.setHandler(timerHandler);
        } else {
            // With no running countdown, an SMS is requested as soon as the view is built, without
            // the user pressing send.
            sendVerifyCode();
        }
        noteInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textEntered = true) {
                    nextButton.setBackgroundResource(R.drawable.btn_nextstep_pressed);
                }
            }
        });

        return rootView;
    }


    @Override
    protected void initData() {

    }

    public void submitVerifyCode() {
        // An empty field only shows a prompt toast; no request is made.
        if (codeInput.getText() == null || "".equals(codeInput.getText().toString())) {
            Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            String code = codeInput.getText().toString();
            // The check goes out only after a send has succeeded and set sentCode. It carries the
            // cellphone and the typed code, not sentCode. With sentCode empty, nothing happens and
            // nothing is shown.
            if (!"".equals(sentCode)) {
                showLoading(getResources().getString(R.string.dialog_loading));
                Map<String, String> params = new HashMap<>();
                params.put("cellphone", BaseApplication.cellphone);
                params.put("messageCode", code);
                HttpClient.getInstance(activity).post(activity, true, BaseApplication.checkMessageCodeUrl, params, new HttpClient.HttpCallback() {
                    @Override
                    public void onFailure(Call call, Exception e, int requestId) {
                        hideLoading();
                        Toast.makeText(getContext(), "验证失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        Gson mGson =  new Gson();
                        // The reply is read with Gson into GsonUtils. Only errorCode "0" counts as
                        // success.
                        GsonUtils util = mGson.fromJson(response ,GsonUtils.class);
                        String errors = util.errorText;
                        String errCode = util.errorCode;
                        if ("0".equals(errCode)) {
                            // registerAccount starts its own request. The listener is told right
                            // away, without waiting for that request's outcome.
                            registerAccount();
                            if (getActivity() instanceof LoginFragmentNote.VerifyListener) {
                                ((LoginFragmentNote.VerifyListener) getActivity()).onNoteVerifySuccess();
                            }
                        } else {
                            LogUtils.info(logTag, errors);
                            // Shows the server's text and code joined by "--", for example
                            // "msg--1001".
                            Toast.makeText(getContext(), errors  + "--" + errCode , Toast.LENGTH_SHORT).show();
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

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                activity.onBackPressed();
                break;

            case R.id.btn_login_note:
                sendVerifyCode();
                break;
            case R.id.btn_loginnote_next:
                submitVerifyCode();

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, updateCountdown and resetSendButton do nothing for a still-running static
        // timer until a new instance takes it over.
        currentFragment = null;
    }

    /**
     * 触发发送验证码的动作，先到服务器获取验证码，之后在本地timer开始计时。
     */
    public void sendVerifyCode() {
        LogUtils.info(logTag,"sendCode");
        String phone = BaseApplication.cellphone;

        // The number comes from BaseApplication.cellphone, set by an earlier step. If it fails
        // phoneRegex, a reminder toast is shown and nothing is sent.
        if (phone.matches(BaseApplication.phoneRegex)) {
            Map<String, String> params = new HashMap<>();
            params.put("cellphone", phone);
            params.put("uniqueid", NetworkUtils.getUniqueId());
            // The service type sent here is BaseApplication.yzmSmsTypeDsf.
            params.put("fwbh", BaseApplication.yzmSmsTypeDsf);
            HttpClient.getInstance(activity).post(activity, true,BaseApplication.sendSmsUrl, params, new HttpClient.HttpCallback() {
                @Override
                public void onFailure(Call call, Exception e, int requestId) {
                    Toast.makeText(getContext(), R.string.toast_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("errorCode");
                        if ("0".equals(errCode)) {
                            // The countdown starts before "data" is parsed. If "data" lacks an
                            // "id", the JSONException is only printed, sentCode keeps its old
                            // value and the countdown still runs.
                            startCountdown();
                            Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                            JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                            sentCode = dataObject.getString("id");
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("errorText"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs whatever the errorCode or parse outcome, storing back the number used
                    // for this request.
                    BaseApplication.cellphone = phone;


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


    /**
     * Posts the account and third-party identity fields held in BaseApplication to
     * thirdPartySaveAccountUrl. A loading dialog shows until either callback hides it.
     */
    public void registerAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("username", BaseApplication.username);
        params.put("password", BaseApplication.password);
        params.put("name", BaseApplication.realName);
        params.put("idcard", BaseApplication.idcard);
        params.put("cellphone", BaseApplication.cellphone);
        params.put("openid", BaseApplication.openId);
        params.put("unionid", BaseApplication.unionId);
        params.put("type", BaseApplication.thirdPartyType);
        showLoading(getResources().getString(R.string.dialog_loading));
        HttpClient.getInstance(activity).post(activity, true, BaseApplication.thirdPartySaveAccountUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e, int requestId) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String errorCode = jsonObject.getString("errorCode");
                    // optString yields an empty string when errorText is missing. getString on
                    // errorCode throws instead, and the catch only prints the trace, so no toast
                    // appears.
                    final String errorText = jsonObject.optString("errorText");
                    if ("0".equals(errorCode)) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), R.string.lable_registerSucess, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        uiHandler.post(new Runnable() {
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



}
