/*
 * Looks up drawables by resource id through the support library's ContextCompat, so the same call
 * works on every Android version; getBackground is the same lookup under another name.
 */
package cn.com.solvovex.mhsc.utils.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 按资源编号取 Drawable（兼容各系统版本）。
 */
public class DrawableUtils {

    /**
     * Only static methods are offered, so there is nothing to instantiate.
     */
    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getBackground(Context context, int resId) {
        return getDrawable(context, resId);
    }
}
