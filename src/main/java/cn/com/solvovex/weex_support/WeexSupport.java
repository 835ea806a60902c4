/*
 * Keeps in static fields the native handlers that Weex modules call back into. init must run
 * first, usually at application start, because every getter returns null until init has stored a
 * handler. Weex pages are opened through startWeexActivity, which works from either an Activity or
 * a plain context.
 */
package cn.com.solvovex.weex_support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.com.solvovex.weex_support.interfaces.IDeviceInfoHandler;
import cn.com.solvovex.weex_support.interfaces.IFileHandler;
import cn.com.solvovex.weex_support.interfaces.IImageHandler;
import cn.com.solvovex.weex_support.interfaces.ILocationHandler;
import cn.com.solvovex.weex_support.interfaces.ILoggingHandler;
import cn.com.solvovex.weex_support.interfaces.INavigationHandler;
import cn.com.solvovex.weex_support.interfaces.IRequestTokenHandler;
import cn.com.solvovex.weex_support.interfaces.IShareHandler;
import cn.com.solvovex.weex_support.interfaces.IStartActivityHandler;
import cn.com.solvovex.weex_support.interfaces.IToastHandler;

/**
 * Weex 支持入口：启动时登记原生提供给 Weex 页面的各项能力，之后由 Weex 模块按需取用。
 */
public class WeexSupport {
    private static Application application;
    private static IImageHandler imageHandler;
    private static IDeviceInfoHandler deviceInfoHandler;
    private static IRequestTokenHandler tokenHandler;
    private static IShareHandler shareHandler;
    private static IToastHandler toastHandler;
    private static ILoggingHandler loggingHandler;
    private static IStartActivityHandler startActivityHandler;
    private static IFileHandler fileHandler;
    private static ILocationHandler locationHandler;
    private static INavigationHandler navigationHandler;

    /**
     * Each call replaces every handler, including with null if a null is passed. There is no
     * merging with earlier values.
     */
    public static void init(Application app, IImageHandler image, IDeviceInfoHandler deviceInfo,
                            IRequestTokenHandler token, IShareHandler share, IToastHandler toast,
                            ILoggingHandler logging, IStartActivityHandler startActivity,
                            IFileHandler file, ILocationHandler location, INavigationHandler navigation) {
        application = app;
        imageHandler = image;
        deviceInfoHandler = deviceInfo;
        tokenHandler = token;
        shareHandler = share;
        toastHandler = toast;
        loggingHandler = logging;
        startActivityHandler = startActivity;
        fileHandler = file;
        locationHandler = location;
        navigationHandler = navigation;
    }

    /**
     * 打开 Weex 页面。intent 由调用方指向承载界面并带好页面地址；非 Activity 的 context 另开任务栈。
     */
    public static void startWeexActivity(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start. The flag is added to the
        // caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns whatever init stored. This is null before init runs, and the same holds for each
     * getter below.
     */
    public static IImageHandler getImageHandler() {
        return imageHandler;
    }

    public static IDeviceInfoHandler getDeviceInfoHandler() {
        return deviceInfoHandler;
    }

    public static IRequestTokenHandler getTokenHandler() {
        return tokenHandler;
    }

    public static IShareHandler getShareHandler() {
        return shareHandler;
    }

    public static IToastHandler getToastHandler() {
        return toastHandler;
    }

    public static ILoggingHandler getLoggingHandler() {
        return loggingHandler;
    }

    public static IStartActivityHandler getStartActivityHandler() {
        return startActivityHandler;
    }

    public static IFileHandler getFileHandler() {
        return fileHandler;
    }

    public static ILocationHandler getLocationHandler() {
        return locationHandler;
    }

    public static INavigationHandler getNavigationHandler() {
        return navigationHandler;
    }
}
