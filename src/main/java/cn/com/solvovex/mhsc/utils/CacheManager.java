/*
 * Reports and clears the app's on-disk storage. It gives the combined size of the internal and
 * external cache directories, formatted for display, and can delete the cache directories, the
 * files directory or every database. The size walk and the delete walk both recurse through
 * directories and tolerate a missing directory.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存的统计与清除（“我的”页“清除缓存”）。
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** 内部与外部缓存目录的总大小，如 "0K"、"120K"、"3.25M" */
    public String getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; sizeOf counts
        // that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return format(size);
    }

    static String format(long size) {
        // Units step by 1024. Under 1024 KB the KB figure is truncated, so 500 bytes gives "0K".
        // Above that, two decimals are used: 3407872 bytes is 3328 KB, which gives "3.25M".
        double kb = size / 1024.0;
        if (kb < 1024) {
            return (long) kb + "K";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            // Locale.US keeps the decimal separator a dot, whatever the device language.
            return String.format(Locale.US, "%.2fM", mb);
        }
        return String.format(Locale.US, "%.2fG", mb / 1024);
    }

    /** 清除内部与外部缓存目录 */
    public void clearAppCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /** 清除 files 目录 */
    public void clearFilesCache(Context context) {
        deleteChildren(context.getFilesDir());
    }

    /** 删除应用的全部数据库 */
    public void clearDatabaseCache(Context context) {
        // databaseList names every database of the app, so all of them are deleted.
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory that cannot be read; nothing is added for it
        // then.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete cannot remove a non-empty directory.
            // The directory passed in is itself kept.
            deleteChildren(child);
            child.delete();
        }
    }
}
