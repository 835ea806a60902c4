// Stand-in for com.baidu.navisdk.adapter.PackageUtil (Baidu navigation SDK).
package com.baidu.navisdk.adapter;

import android.os.Environment;

/**
 * Where the navigation engine keeps its data.
 */
public class PackageUtil {

    /** The external storage directory, or null when it is not mounted. */
    public static String getSdcardDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }
}
