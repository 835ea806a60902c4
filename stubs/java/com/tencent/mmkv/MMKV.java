// Stand-in for com.tencent.mmkv.MMKV (key-value store; the served AAR needs its Android-only native
// library): each store is kept in SharedPreferences of its own.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * A named key-value store. As with the real MMKV, the store itself is its own editor.
 */
public class MMKV {

    private static Context appContext;
    private static String rootDir;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Must be called once (in Application.onCreate) before any store is opened; returns the root
     * folder of the stores.
     */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDir = new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    /**
     * Opens the store with this id. The crypt key is part of the store's name, so data written under
     * one key is not read under another.
     */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        String name = "mmkv_" + mmapID + (cryptKey == null ? "" : "_" + Integer.toHexString(cryptKey.hashCode()));
        return new MMKV(appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    /** The string under key, or null. */
    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    /** The flag under key, or false. */
    public boolean decodeBool(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /** An editor over this store (clear().commit() empties it). */
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
