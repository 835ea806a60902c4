/*
 * Finishes the activity it was built with whenever it receives a broadcast. Which broadcasts
 * arrive depends on the IntentFilter used at registration, such as reserve_finish in
 * StartOrderActivity.
 */
package cn.com.solvovex.mhsc.nymph.reservation.handles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 预约完成（"reserve_finish" 广播）时关闭所在的预约页面，让整条选医院、选医生、选时间的页面一起退出。
 */
public class ReservationReceiver extends BroadcastReceiver {

    private final Activity activity;

    public ReservationReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
