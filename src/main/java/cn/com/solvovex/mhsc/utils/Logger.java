/*
 * Static wrappers around android.util.Log. debug and info, with their short aliases d, log and i,
 * write only while BaseApplication.debugEnabled is true; error always writes. The protected
 * constructor lets LogUtils and LogHelper subclass it and inherit these methods.
 */
package cn.com.solvovex.mhsc.utils;

import android.util.Log;

import cn.com.solvovex.mhsc.BaseApplication;

/**
 * 日志输出工具，经 android.util.Log 输出。
 * 调试类日志只在 BaseApplication.debugEnabled 打开时输出，错误日志总是输出。
 */
public class Logger {

    protected Logger() {
    }

    public static void debug(String tag, String msg) {
        if (BaseApplication.debugEnabled) {
            // String.valueOf logs a null message as "null" instead of passing null to Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (BaseApplication.debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
