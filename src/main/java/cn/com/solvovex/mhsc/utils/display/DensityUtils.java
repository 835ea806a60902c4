/*
 * Converts a dp value to whole pixels with the system display density, rounding to the nearest
 * pixel.
 */
package cn.com.solvovex.mhsc.utils.display;

import android.content.res.Resources;

/**
 * 屏幕密度换算
 */
public class DensityUtils {

    /**
     * dp 换算为像素（按系统屏幕密度，四舍五入）
     */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
