/*
 * Keeps strong references to registered activities in one static list shared by every caller.
 */
package cn.com.solvovex.mhsc.models.registry;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多步表单的界面登记：每个步骤在 onCreate 时登记、onDestroy 时注销，
 * 提交或保存成功后 finishAll() 一次关闭所有已登记的界面。
 */
public class ActivityRegistry {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void register(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** 关闭所有已登记的界面并清空登记 */
    public static void finishAll() {
        // Iterates a copy, so an unregister during the loop cannot disturb it, and skips
        // activities that are already finishing.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing the list afterwards turns any later unregister calls from onDestroy into
        // no-ops.
        ACTIVITIES.clear();
    }
}
