/*
 * One shared instance tracks open activities in the order they were added, plus two pending tip
 * strings and a third-party login switch. The list methods are synchronized on the instance, and
 * the static findActivity locks the same instance, so they exclude each other. The tip and switch
 * accessors are not synchronized. The tips are never null: setters turn null into an empty string,
 * and the isShow methods report whether a tip is non-empty.
 */
package cn.com.solvovex.mhsc.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的界面栈，以及几项在界面间传递的全局状态（登录后待显示的提示、是否开通第三方登录）。
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private String tip = "";
    private String otherTip = "";
    private boolean jisEnabled;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** 同一界面只记一次 */
    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭栈中所有该类的界面 */
    public synchronized void finishActivity(Class<?> cls) {
        // Iterates over a copy, so removing from activities inside the loop does not break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Needs an exact class match, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /** 栈中最后打开的该类界面，没有时为 null */
    public static Activity findActivity(Class<?> cls) {
        synchronized (INSTANCE) {
            // Scans from the end to return the most recently added match, skipping activities that
            // are already finishing.
            for (int i = INSTANCE.activities.size() - 1; i >= 0; i--) {
                Activity activity = INSTANCE.activities.get(i);
                if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    // ---- 首页待显示的提示 ----

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        // null becomes an empty string, so isShowTip can call isEmpty without a null check.
        this.tip = tip == null ? "" : tip;
    }

    public void setTips(String tip) {
        setTip(tip);
    }

    public boolean isShowTip() {
        return !tip.isEmpty();
    }

    public String getOtherTip() {
        return otherTip;
    }

    public void setOtherTip(String otherTip) {
        this.otherTip = otherTip == null ? "" : otherTip;
    }

    public boolean isShowOtherTip() {
        return !otherTip.isEmpty();
    }

    // ---- 第三方（政务服务网）登录 ----

    /** 启动时按服务端配置设置 */
    public void setJisEnabled(boolean jisEnabled) {
        this.jisEnabled = jisEnabled;
    }

    public boolean isThirdPartyEnabled() {
        return jisEnabled;
    }
}
