/*
 * Static helpers for connectivity, package and version info, device identity and per-build
 * configuration. Methods without a Context read through the BaseApplication instance. Several
 * methods are aliases that forward to one implementation. The function-id and segment-id getters
 * ignore their context argument and return the Constant arrays directly. getDeviceId prefers the
 * system ANDROID_ID and falls back to an id generated once and kept in the device_info
 * preferences.
 */
package cn.com.solvovex.mhsc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.constents.Constant;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 网络状态、设备和应用信息。
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Application context for methods that take no Context; BaseApplication must already be
     * created.
     */
    private static Context app() {
        return BaseApplication.getInstance();
    }

    /** 当前有已连接的网络 */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a null context or
        // a missing service gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    // ---------------------------------------------------------------- 应用信息

    public static String getAppPackage(Context context) {
        // Returns null for a null context, and the aliases below pass that through.
        return context == null ? null : context.getPackageName();
    }

    public static String getAppPackageName(Context context) {
        return getAppPackage(context);
    }

    public static String getPackageName(Context context) {
        return getAppPackage(context);
    }

    public static String readPackageName(Context context) {
        return getAppPackage(context);
    }

    /** 本应用的版本名 */
    public static String getVersionName() {
        return getVersionName(app().getPackageName());
    }

    /** 指定包的版本名，未安装时返回 "" */
    public static String getVersionName(String packageName) {
        try {
            // Flag 0 asks for no extra package details; a null versionName becomes "", the same as
            // the not-installed case.
            String name = app().getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion() {
        return getVersionName();
    }

    // ---------------------------------------------------------------- 设备信息

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to the stored install id only when ANDROID_ID is null.
        return id != null ? id : getUniqueId();
    }

    /**
     * 本次安装的唯一标识：首次调用时生成 UUID 并保存，之后一直返回同一个值。
     */
    public static synchronized String getUniqueId() {
        // synchronized keeps two concurrent first calls from generating and storing different ids.
        SharedPreferences sp = app().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = sp.getString("unique_id", null);
        if (id == null) {
            // Yields 32 hex characters: the UUID's 36-character form minus its four hyphens.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the value, so later calls in this process read it back.
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 第一个非回环 IPv4 地址，没有时返回 "" */
    public static String getIp() {
        try {
            // Visits interfaces and addresses in enumeration order and returns the first
            // non-loopback IPv4 address, skipping IPv6. Any error is logged and yields "", the
            // same as no match.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("NetworkUtils", "getIp", e);
        }
        return "";
    }

    // ---------------------------------------------------------------- 本版本配置的功能

    /** 本版本配置的功能编号（Constant.functionIds），未配置时为 null */
    public static String[] getCommonFunctionIds(Context context) {
        // Returns the Constant array itself, so changes a caller makes to its elements are seen by
        // every other caller.
        return Constant.functionIds;
    }

    public static String[] getFunctionIds(Context context) {
        return Constant.functionIds;
    }

    public static String[] getAllowedFunctionIds(Context context) {
        return Constant.functionIds;
    }

    public static String[] getVersionControlFnIds(Context context) {
        return Constant.functionIds;
    }

    /** 本版本配置的段编号（Constant.segmentIds），未配置时为 null */
    public static String[] getAllFunctionIds(Context context) {
        // Returns Constant.segmentIds, the same array as getSegmentIds, not the function ids.
        return Constant.segmentIds;
    }

    public static String[] getSegmentIds(Context context) {
        return Constant.segmentIds;
    }

    public static String[] getAllowedSegmentIds(Context context) {
        return Constant.segmentIds;
    }

    public static String[] getVersionControlSegIds(Context context) {
        return Constant.segmentIds;
    }

    // ---------------------------------------------------------------- 脱敏

    public static String mask(String s, int start, int end) {
        // Forwards to MaskUtil.mask, so null gives "" and a string no longer than start plus end
        // comes back unchanged.
        return MaskUtil.mask(s, start, end);
    }

    public static String maskText(String s, int start, int end) {
        return MaskUtil.mask(s, start, end);
    }
}
