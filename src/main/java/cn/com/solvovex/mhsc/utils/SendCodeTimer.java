/*
 * Countdown for a send-code button: each tick disables the button and shows the whole seconds
 * left, and onFinish re-enables it with a resend label.
 */
package cn.com.solvovex.mhsc.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复为“重新发送”。
 */
public class SendCodeTimer extends CountDownTimer {

    private final TextView button;

    public SendCodeTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 59,400 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新发送");
    }
}
