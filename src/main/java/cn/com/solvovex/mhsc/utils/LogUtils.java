/*
 * Adds warn, verbose and an always-on debug output to Logger's static methods. verbose follows
 * BaseApplication.debugEnabled like Logger.debug, while w and dToShow always write.
 */
package cn.com.solvovex.mhsc.utils;

import android.util.Log;

import cn.com.solvovex.mhsc.BaseApplication;

/**
 * 日志工具，在 {@link Logger} 之外提供 warn、verbose 等级别。
 */
public class LogUtils extends Logger {

    private LogUtils() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        if (BaseApplication.debugEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * 需要在发布版中也能看到的调试信息：不受调试开关限制。
     */
    public static void dToShow(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
