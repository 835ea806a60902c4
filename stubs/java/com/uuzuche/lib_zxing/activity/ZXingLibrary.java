// Stand-in for com.uuzuche.lib_zxing.activity.ZXingLibrary (QR-code scanner library).
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Set-up of the scanner: it keeps the screen metrics the scan frame is sized from.
 */
public class ZXingLibrary {

    static int screenWidth;
    static int screenHeight;
    static float density;

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }
}
