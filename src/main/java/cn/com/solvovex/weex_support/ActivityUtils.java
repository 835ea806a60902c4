/*
 * Tracks open Weex screens in the order they opened, oldest first, so the newest one is the top.
 * The list is shared static state that only push, pop and clearAndFinish change.
 */
package cn.com.solvovex.weex_support;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 已打开的 Weex 相关界面栈。界面在 onCreate 时 push、onDestroy 时 pop。
 */
public class ActivityUtils {
    private static final LinkedList<Activity> STACK = new LinkedList<>();

    public static void push(Activity activity) {
        STACK.add(activity);
    }

    public static void pop(Activity activity) {
        STACK.remove(activity);
    }

    /** 栈顶界面，栈空时为 null */
    public static Activity getTop() {
        return STACK.isEmpty() ? null : STACK.getLast();
    }

    /** 关闭栈里的所有界面并清空 */
    public static void clearAndFinish() {
        // Iterates a copy, so a pop made while a screen finishes cannot change the list being
        // looped over.
        for (Activity activity : new LinkedList<>(STACK)) {
            activity.finish();
        }
        // Empties the list right away; a later pop from onDestroy then finds nothing and removes
        // nothing.
        STACK.clear();
    }
}
