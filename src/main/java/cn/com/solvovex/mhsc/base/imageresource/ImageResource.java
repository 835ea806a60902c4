/*
 * Holds drawable ids for the app's built-in large images as constants; the private constructor
 * prevents instances.
 */
package cn.com.solvovex.mhsc.base.imageresource;

import cn.com.solvovex.mhsc.R;

/**
 * 应用内置的大图（帮助说明图等），由 ImageLoader2 按显示尺寸缩小后载入。
 */
public class ImageResource {

    private ImageResource() {
    }

    /** 电子社保卡帮助图 */
    public static final int HELP_ECARD = R.mipmap.img_help_ecard;

    /** 泰安医保版的电子社保卡帮助图 */
    public static final int TAIAN_MEDICAL_HELP_ECARD = R.mipmap.img_help_ecard_taian_medical;
}
