/*
 * Keeps one process-wide slot for the Activity last passed to setCurrentActivity, reachable from
 * anywhere through the eager singleton.
 */
package cn.com.solvovex.mhsc.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前在前台的界面（最近一次 onResume 的 Activity），不阻止其回收。
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Held weakly so a finished Activity can still be collected. The slot starts empty, so a read
     * before any set gives null.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        // Replaces the old reference; passing null clears the slot.
        current = new WeakReference<>(activity);
    }

    /** 没有或已被回收时为 null */
    public Activity getCurrentActivity() {
        return current.get();
    }
}
