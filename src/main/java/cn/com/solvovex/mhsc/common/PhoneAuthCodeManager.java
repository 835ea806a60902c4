/*
 * Sends an SMS verification code to the phone number typed into a bound field and locks the bound
 * button in a countdown. setCodeButton installs a click handler that reads and trims the phone
 * text and posts it as sjhm to the sendVerifycode endpoint. On success it starts the 60-second
 * timer and passes the code id parsed from the reply to the listener. The button, field, listener
 * and timer live in fields, and release stops the timer.
 */
package cn.com.solvovex.mhsc.common;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.HashMap;
import java.util.Map;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.utils.HttpClient;

/**
 * 短信验证码获取管理：点击获取按钮时向输入框里的手机号发送验证码，按钮随即倒计时 60 秒，
 * 期间不可再点。发送成功后把服务端返回的验证码编号（yzmid）交给监听者，提交时与用户输入的
 * 验证码一起上送。
 */
public class PhoneAuthCodeManager {

    private static final long COUNTDOWN_MILLIS = 60 * 1000L;

    private static PhoneAuthCodeManager instance;

    private Button codeButton;
    private EditText phoneEditText;
    private AuthCodeListener listener;
    private CountDownTimer timer;

    /** 共用的管理器；换界面时重新设置按钮、输入框和监听者 */
    public static PhoneAuthCodeManager getInstance() {
        // The shared instance keeps its bindings between screens, so each screen must rebind the
        // button, field and listener; otherwise a listener left from an earlier screen would still
        // receive codes.
        if (instance == null) {
            instance = new PhoneAuthCodeManager();
        }
        return instance;
    }

    /** 新建一个只属于调用方的管理器 */
    public static PhoneAuthCodeManager create() {
        // A private instance has its own timer and bindings, so it doesn't affect screens that use
        // getInstance.
        return new PhoneAuthCodeManager();
    }

    public void setCodeButton(Button button) {
        // The old button's label is reset before the timer is released, because cancel does not
        // call onFinish and a button caught mid-countdown would otherwise stay disabled.
        if (timer != null && codeButton != null) {
            codeButton.setEnabled(true);
            codeButton.setText("获取验证码");
        }
        release();
        this.codeButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
    }

    public void bindAcquireButton(Button button) {
        setCodeButton(button);
    }

    public void setPhoneEditText(EditText editText) {
        this.phoneEditText = editText;
    }

    public void bindPhoneEditText(EditText editText) {
        setPhoneEditText(editText);
    }

    public void setAuthCodeListener(AuthCodeListener listener) {
        this.listener = listener;
    }

    /** 停止倒计时 */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void requestCode() {
        final Button button = codeButton;
        // The phone is read at click time, so edits made after binding are used. With no bound
        // field the phone is empty and only the toast is shown.
        String phone = phoneEditText == null ? "" : phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(button.getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sjhm", phone);
        HttpClient client = HttpClient.forContext(button.getContext());
        client.setShowLoading(true);
        client.request(BaseApplication.mhssUrl + "common/sendVerifycode", params, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                // The countdown starts only after a successful reply. On error the button's state
                // is unchanged, so the user can retry.
                startCountdown(button);
                Toast.makeText(button.getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    // The id is null when the reply has neither field or is not valid JSON, and
                    // the listener still receives that null.
                    listener.onCodeReceived(readCodeId(response));
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(button.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 应答里的验证码编号：顶层的 yzmid，或 data 里的 id */
    private static String readCodeId(String response) {
        try {
            DataObject object = DataObject.parseJSON(response);
            String id = object.getString("yzmid");
            // The top-level yzmid is checked first. Only when it is absent is the data value
            // parsed again as JSON and its id read.
            if (id == null && object.getString("data") != null) {
                id = DataObject.parseJSON(object.getString("data")).getString("id");
            }
            return id;
        } catch (AppException e) {
            return null;
        }
    }

    private void startCountdown(final Button button) {
        // Any running timer is cancelled first, so two countdowns never write the same label.
        release();
        button.setEnabled(false);
        // The timer runs 60 000 ms with 1 000 ms ticks, and the label shows millisUntilFinished /
        // 1000 in whole seconds; for example, 59 500 ms reads as 59.
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText("获取验证码");
            }
        }.start();
    }

    /**
     * 收到验证码编号。两个名字互相转接，覆写其一即可。
     */
    public abstract static class AuthCodeListener {

        /**
         * onCodeReceived forwards to the empty onAuthCodeResult, so overriding either one receives
         * the id. Overriding onCodeReceived without calling super stops onAuthCodeResult from
         * running.
         */
        public void onCodeReceived(String code) {
            onAuthCodeResult(code);
        }

        public void onAuthCodeResult(String authCode) {
        }
    }
}
