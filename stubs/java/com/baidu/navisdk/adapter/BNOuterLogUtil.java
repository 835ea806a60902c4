// Stand-in for com.baidu.navisdk.adapter.BNOuterLogUtil (Baidu navigation SDK): the log switch.
package com.baidu.navisdk.adapter;

/**
 * Turns the navigation engine's logging on or off.
 */
public class BNOuterLogUtil {
    private static boolean logOn;

    public static void setLogSwitcher(boolean on) {
        logOn = on;
    }
}
