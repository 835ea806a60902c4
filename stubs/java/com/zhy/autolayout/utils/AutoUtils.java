// Stand-in for com.zhy.autolayout.utils.AutoUtils (screen-adaptation library): views are sized in
// dp already, so auto()/autoSize() leave them as they are; sizes given in design pixels are scaled
// to the screen.
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.view.View;

/**
 * Scales design-pixel sizes to the screen.
 */
public class AutoUtils {

    /** Width of the design the pixel sizes come from. */
    private static final int DEFAULT_DESIGN_WIDTH = 1080;

    public static void auto(View view) {
    }

    public static void auto(View view, int attrs, int base) {
    }

    public static void autoSize(View view) {
    }

    /**
     * A width given in design pixels, in screen pixels: val * screen width / design width.
     */
    public static int getPercentWidthSize(int val) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return (int) ((long) val * screenWidth / DEFAULT_DESIGN_WIDTH);
    }
}
