/*
 * Answers the Weex bridge's device info request with a fresh map built on each call. The map holds
 * platform, brand, model, OS release, SDK level, screen size in pixels and the app package. It
 * also holds the app version name and code when the package manager finds this package. Values are
 * Strings or Integers.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.com.solvovex.weex_support.interfaces.IDeviceInfoHandler;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoHandler implements IDeviceInfoHandler {

    private Context context;

    public DeviceInfoHandler(Context context) {
        this.context = context;
    }

    @Override
    public Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("platform", "android");
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        // Stored as an int, unlike the String release name.
        info.put("sdkInt", Build.VERSION.SDK_INT);
        // Width and height come from the current display metrics, so they swap when the device is
        // rotated.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.put("screenWidth", metrics.widthPixels);
        info.put("screenHeight", metrics.heightPixels);
        info.put("appPackage", context.getPackageName());
        try {
            // If the lookup fails, the stack trace is printed and the map is returned without
            // appVersion and appVersionCode.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("appVersion", packageInfo.versionName);
            info.put("appVersionCode", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }
}
