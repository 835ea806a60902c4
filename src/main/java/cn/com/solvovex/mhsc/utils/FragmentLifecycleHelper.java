/*
 * Keeps the message icons of several Fragments in step with one shared unread flag. A broadcast
 * registered in the constructor sets the flag, a touch release on any bound icon clears it, and
 * every change is pushed to all bound icons through their activated state. bindView stores one
 * icon per Fragment and refresh re-applies the flag. release() must run when the host is done;
 * otherwise LocalBroadcastManager keeps holding the receiver, and with it this helper and its
 * Activity.
 */
package cn.com.solvovex.mhsc.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面各页签共用的消息图标管理：页签创建视图时登记自己的消息图标，销毁时注销。
 * <p>
 * 收到新推送（应用内广播 "ACTION_NEW_PUSH"）后所有登记的图标显示为“有新消息”（activated 状态），
 * 用户点开任一消息图标后恢复。页签 onResume 时调用 refresh / attach 同步图标状态。
 */
public class FragmentLifecycleHelper {

    private final Activity activity;
    /**
     * Keyed by Fragment, so binding again for the same Fragment replaces its old icon. Entries
     * hold strong references until detach or release.
     */
    private final Map<Fragment, ImageView> icons = new HashMap<>();
    /**
     * Held in memory only; a new helper starts with no new message.
     */
    private boolean hasNewMessage;

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so updating views here is
            // allowed.
            setHasNewMessage(true);
        }
    };

    private final View.OnTouchListener readListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the release of a touch counts, so pressing alone does not clear the flag.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setHasNewMessage(false);
            }
            // 不消费事件，图标自己的点击照常执行
            return false;
        }
    };

    public FragmentLifecycleHelper(Activity activity) {
        this.activity = activity;
        LocalBroadcastManager.getInstance(activity).registerReceiver(pushReceiver, new IntentFilter("ACTION_NEW_PUSH"));
    }

    /** 登记页签的消息图标并显示当前状态 */
    public void bindView(Fragment fragment, ImageView icon) {
        if (icon == null) {
            return;
        }
        icons.put(fragment, icon);
        // Replaces any touch listener the icon already had.
        icon.setOnTouchListener(readListener);
        // A newly bound icon shows the current flag at once instead of waiting for the next
        // broadcast.
        icon.setActivated(hasNewMessage);
    }

    public void bindMessageIcon(Fragment fragment, ImageView icon) {
        bindView(fragment, icon);
    }

    public void register(Fragment fragment, ImageView icon) {
        bindView(fragment, icon);
    }

    /** 页签回到前台：同步其图标状态 */
    public void refresh(Fragment fragment) {
        ImageView icon = icons.get(fragment);
        if (icon != null) {
            icon.setActivated(hasNewMessage);
        }
    }

    public void attach(Fragment fragment) {
        refresh(fragment);
    }

    /** 注销页签的消息图标 */
    public void detach(Fragment fragment) {
        // Only drops the entry; the icon keeps its touch listener and its current activated state.
        icons.remove(fragment);
    }

    public void unregister(Fragment fragment) {
        detach(fragment);
    }

    public void release(Fragment fragment) {
        detach(fragment);
    }

    /** 主界面销毁时调用：停止接收推送广播，清空登记 */
    public void release() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(pushReceiver);
        icons.clear();
    }

    private void setHasNewMessage(boolean hasNew) {
        // The flag is stored before the views are updated, so icons bound later read the new
        // value.
        hasNewMessage = hasNew;
        for (ImageView icon : icons.values()) {
            icon.setActivated(hasNew);
        }
    }
}
