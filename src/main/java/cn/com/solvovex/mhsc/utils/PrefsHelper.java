/*
 * Wraps one named private SharedPreferences file from the application and reads or writes single
 * boolean keys; each getPrefs call builds a new wrapper, but wrappers for the same name share one
 * file.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.solvovex.mhsc.BaseApplication;

/**
 * 按名字取一个 SharedPreferences 文件，读写单个键值，写入立即保存。
 */
public class PrefsHelper {

    private final SharedPreferences prefs;

    private PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHelper getPrefs(String name) {
        return new PrefsHelper(BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once, so a following getBoolean sees the new
        // value, and it writes the file in the background.
        prefs.edit().putBoolean(key, value).apply();
    }
}
