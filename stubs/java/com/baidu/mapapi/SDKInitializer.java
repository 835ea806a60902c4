// Stand-in for com.baidu.mapapi.SDKInitializer (Baidu map SDK set-up).
package com.baidu.mapapi;

import android.content.Context;

/**
 * Set-up of the map SDK: it keeps the application context for the map classes.
 */
public class SDKInitializer {

    private static Context appContext;

    /** The application context given at set-up, or null. */
    public static Context getContext() {
        return appContext;
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
