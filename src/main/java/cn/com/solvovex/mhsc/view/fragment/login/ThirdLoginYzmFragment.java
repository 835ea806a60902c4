/*
 * Verifies a phone number by SMS and then creates an account tied to a third-party login.
 * requestSmsCode checks the typed number against BaseApplication.phoneRegex, stores it in
 * BaseApplication.cellphone and posts it to sendSmsUrl. On errorCode "0" it keeps the returned id
 * in verifyId and starts a CountdownThread, whose messages reach handler and drive updateCountdown
 * and resetSendButton. submitVerification sends verifyId with the typed code to checkSmsUrl. When
 * that succeeds, registerUser posts the account fields held in BaseApplication to
 * thirdPartySaveAccountUrl, then saves them through UserManager and opens MainActivity. onDestroy
 * writes the last countdown value to UserManager, and initData reads it back only to log it.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.countdown.CountdownThread;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginYzmFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in createView from fragment_third_login_yzm; these stay null
     * before that call.
     */
    @BindView(R.id.btn_thirdloginnote_next)
    Button goNextBtn;
    @BindView(R.id.btn_thirdlogin_note)
    Button loginNoteBtn;
    @BindView(R.id.et_login_phone)
    EditText loginPhoneEt;
    @BindView(R.id.et_login_note)
    EditText loginNoteEt;
    @BindView(R.id.iv_back)
    ImageView backIv;

    /**
     * Static, so the id from the last successful send survives a new instance of this fragment. It
     * stays empty until a send succeeds, and submitVerification sends it as it is.
     */
    private static String verifyId = "";
    String tag = "Debug_" + ThirdLoginYzmFragment.class.getSimpleName();
    /**
     * Non-null from createView until onDestroy. The countdown UI methods do nothing while it is
     * null, so late handler messages leave the views alone.
     */
    private Fragment activeFragment;

    /**
     * Shared by every instance of this class and separate from the field of the same name in
     * RetrieveFragmentTwo. createView rebinds a still-running thread to the new instance's
     * handler.
     */
    public static CountdownThread countdownThread;// 静态变量保证了全局唯一

    UserManager userSession;

    /**
     * Holds the last value updateCountdown received, or 0 if no tick arrived. onDestroy stores it
     * through UserManager.setCountMillis.
     */
    long lastCountdown = 0;

    @Override
    protected void initData() {
        // userSession is created here and used again in onDestroy; the stored count read here is
        // only logged.
        userSession = new UserManager(mActivity);
        long countMillis = userSession.getCountMillis();
        LogUtils.info(tag, "countMillis--->" + countMillis);

    }

    @Override
    protected View createView() {
        View rootView = View.inflate(mActivity, R.layout.fragment_third_login_yzm, null);
        ButterKnife.bind(this, rootView);
        activeFragment = this;
        // A countdown started by an earlier instance keeps running and from here on reports to
        // this instance's handler.
        if (countdownThread != null && !countdownThread.stopped) {
            countdownThread.setHandler(handler);
        }
        loginNoteBtn.setOnClickListener(this);
        goNextBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);

        loginNoteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the code field holds text. The phone field plays no
                // part in this.
                if (s == null || "".equals(s.toString())) {
                    goNextBtn.setClickable(false);
                    goNextBtn.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    goNextBtn.setTextColor(getResources().getColor(R.color.thingray));
                } else {
                    goNextBtn.setClickable(true);
                    goNextBtn.setBackgroundResource(R.drawable.btn_login_normal);
                    goNextBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mActivity.onBackPressed();
                break;
            case R.id.btn_thirdlogin_note:
                requestSmsCode();
                break;
            case R.id.btn_thirdloginnote_next:
                submitVerification();
                break;
        }
    }

    /**
     * 提交验证码信息,验证通过后注册账号
     */
    private void submitVerification() {
        //获取当前输入的手机号
        String phoneNum = loginPhoneEt.getText().toString();
        // The phone field only has to be non-blank here. It is not matched against phoneRegex and
        // is not sent with the code check.
        if (phoneNum == null || phoneNum.trim().equals("")) {
            Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = BaseApplication.checkSmsUrl;
        if (loginNoteEt.getText() == null || "".equals(loginNoteEt.getText().toString())) {
            Toast.makeText(mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // id is sent even when empty, which is the case when no send has succeeded since the class
        // was loaded.
        map.put("id", verifyId);
        map.put("yzm", loginNoteEt.getText().toString());

        HttpClient.getInstance(mActivity).post(mActivity, true, url, map, new HttpClient.HttpCallback() {
            @Override
            public void onFinish() {

            }


            @Override
            public void onError(Call call, Exception e, int id) {

                Toast.makeText(mActivity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String responseString) {

                Gson gson = new Gson();
                Response response = gson.fromJson(responseString, Response.class);

                String error_code = response.getErrorCode();
                // Only errorCode "0" goes on to registration. Any other code shows errorText when
                // present.
                if (error_code != null && error_code.equals("0")) {
                    registerUser();
                } else {
                    if (response.getErrorText() != null) {
                        Toast.makeText(mActivity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }




    /**
     * Makes the send button clickable again with its plain label and accent colours, undoing what
     * updateCountdown sets.
     */
    private void resetSendButton() {
        if (activeFragment == null) {
            return;
        }
        LogUtils.info("CountDown", "倒计时取消");
        loginNoteBtn.setClickable(true);
        loginNoteBtn.setText(getResources().getString(R.string.btn_sendnoteone));
        loginNoteBtn.setBackgroundResource(R.drawable.btn_nextstep_pressed);
        loginNoteBtn.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Receives CountdownThread messages: what 20 resets the send button, what 21 passes arg1 to
     * updateCountdown, and other codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 20: 倒计时结束, 21: 倒计时进行中
            switch (msg.what) {
                case 20:
                    resetSendButton();
                    break;
                case 21:
                    final long elapsedSeconds = msg.arg1;
                    updateCountdown(elapsedSeconds);
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // Each successful send creates a new thread, points the static field at it, wires it to
        // this instance's handler, and only then starts it.
        countdownThread = new CountdownThread();
        countdownThread.setHandler(handler);
        countdownThread.start();

    }

    /**
     * 更新倒计时显示
     */
    private void updateCountdown(final long elapsedSeconds) {
        if (activeFragment == null) {
            return;
        }
        // Locks the button and labels it with the btn_sendnote text plus the value and "s". For
        // example, a value of 45 appends "45s".
        loginNoteBtn.setClickable(false);//点击后将按钮设置为不可被点击
        loginNoteBtn.setText(getResources().getString(R.string.btn_sendnote)//动态设置倒计时
                + elapsedSeconds + "s");
        loginNoteBtn.setBackgroundResource(R.drawable.btn_nextstep_normal);
        loginNoteBtn.setTextColor(getResources().getColor(R.color.thingray));
        LogUtils.info("handleSendButton:", "" + elapsedSeconds);
        // Kept so that onDestroy can persist the latest value shown.
        lastCountdown = elapsedSeconds;
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // The number must be non-empty and match phoneRegex. An empty field and a non-matching one
        // get different toasts, and neither sends a request.
        if (loginPhoneEt.getText() == null || "".equals(loginPhoneEt.getText().toString())) {
            Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = loginPhoneEt.getText().toString();

        String url = BaseApplication.sendSmsUrl;
        // BaseApplication.cellphone is set before the request is sent. Registration later uses
        // this value, not whatever the field holds at that time.
        if (phone.matches(BaseApplication.phoneRegex)) {
            BaseApplication.cellphone = phone;

            Map<String, String> params = new HashMap<>();
            params.put("cellphone", phone);
            // The SMS type is fixed here, while the retrieval screen reads it from
            // BaseApplication.yzmSmsType.
            params.put("fwbh", "SEND_YZM_DSF");
            params.put("uniqueid", NetworkUtils.getUniqueId());
            HttpClient.getInstance(mActivity).post(mActivity, true, url, params, new HttpClient.HttpCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(mActivity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String body) {
                    Gson gson = new Gson();
                    Response response = gson.fromJson(body, Response.class);
                    if ("0".equals(response.getErrorCode())) {
                        try {
                            // id is read before the countdown starts, so a reply whose data lacks
                            // id starts no countdown and leaves verifyId unchanged. The
                            // JSONException is only printed.
                            JSONObject jsonObject = new JSONObject(response.getData());
                            verifyId = jsonObject.getString("id");
                            startCountdown();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A rejected send shows errorText and logs the raw body for debugging.
                        Toast.makeText(mActivity, response.getErrorText(), Toast.LENGTH_SHORT).show();
                        LogUtils.debug(tag, "response:" + body);
                    }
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
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed this fragment. registerUser hands its results to it before touching UserManager,
     * toasts or activities.
     */
    Handler mainHandler = new Handler();

    /**
     * Every value comes from static fields in BaseApplication filled by earlier steps, with
     * cellphone set by requestSmsCode. Null values go into the map as they are.
     */
    private void registerUser() {
        Map<String, String> map = new HashMap<>();
        map.put("password", BaseApplication.password);
        map.put("name", BaseApplication.realName);
        map.put("idcard", BaseApplication.idcard);
        map.put("cellphone", BaseApplication.cellphone);
        map.put("openid", BaseApplication.openId);
        map.put("unionid", BaseApplication.unionId);
        map.put("type", BaseApplication.thirdPartyType);


        HttpClient.getInstance(mActivity).post(mActivity, true, BaseApplication.thirdPartySaveAccountUrl, map, new HttpClient.HttpCallback() {
            @Override
            public void onFinish() {

            }


            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    // Parses the raw body with JSONObject rather than Gson. errorText falls back
                    // to an empty string through optString when the key is absent.
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getString throws if errorCode is absent. The catch below then
                    // swallows it and nothing is shown.
                    final String errorCode = jsonObject.getString("errorCode");
                    final String errorText = jsonObject.optString("errorText");
                    if ("0".equals(errorCode)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Saves the new account and marks the user as logged in. Username
                                // and cellphone both get BaseApplication.cellphone.
                                UserManager userManager = new UserManager(getContext());
                                userManager.setUsername(BaseApplication.cellphone);
                                userManager.setName(BaseApplication.realName);
                                userManager.setIdcard(BaseApplication.idcard);
                                userManager.setCellphone(BaseApplication.cellphone);
                                userManager.setOpenId(BaseApplication.openId);
                                userManager.setUnionid(BaseApplication.unionId);
                                userManager.setType(BaseApplication.thirdPartyType);
                                // Only the types "wx" and "qq" set a binding flag; any other type
                                // sets neither.
                                if (BaseApplication.thirdPartyType != null && "wx".equals(BaseApplication.thirdPartyType)) {
                                    userManager.setBindWX(true);
                                }
                                if (BaseApplication.thirdPartyType != null && "qq".equals(BaseApplication.thirdPartyType)) {
                                    userManager.setBindQQ(true);
                                }
                                userManager.setLogin(true);
                                Toast.makeText(getContext(), getResources().getString(R.string.lable_registerSucess), Toast.LENGTH_SHORT).show();
                                // MainActivity is started and the host activity finished, so going
                                // back from the main screen does not return to this form.
                                startActivity(new Intent(mActivity, MainActivity.class));
                                mActivity.finish();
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
            public void onCancel() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Persists the last countdown value before activeFragment is cleared. userSession must
        // already have been created by initData at this point.
        userSession.setCountMillis(lastCountdown);
        activeFragment = null;
    }
}
