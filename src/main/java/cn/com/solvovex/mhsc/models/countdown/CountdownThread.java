/*
 * Counts down 120 seconds on its own thread, sending the handler a message with what 21 and the
 * seconds left in arg1 once per second, then message 20 one second after the loop ends. Setting
 * stopped ends the loop early but still sends 20; an interrupt skips it.
 */
package cn.com.solvovex.mhsc.models.countdown;

import android.os.Handler;
import android.os.Message;

import cn.com.solvovex.mhsc.utils.LogUtils;

public class CountdownThread extends Thread {

    public boolean stopped = false;
    public String tag = "Debug_YzmThread";
    public Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < 120; i++) {
                if(stopped)
                    break;
                Thread.sleep(1000);
                Message msg = new Message();
                msg.what = 21;
                // The first message, sent after one second, carries 120; the last (i = 119)
                // carries 1.
                msg.arg1 = 120 - i;
                LogUtils.d(tag, 120 - i + "handle:" + handler);
                if (handler != null) {
                    handler.sendMessage(msg);
                }

            }
            if (handler != null) {
                handler.sendEmptyMessageDelayed(20, 1000);
                stopped = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();

        }

    }


}
