/*
 * Wraps one photo's Bitmap. The bitmap is held by reference, and this class never copies or
 * recycles it.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.bean;

import android.graphics.Bitmap;

/**
 * 材料信息项中的一张照片
 */
public class BusinessPictureBean {
    private Bitmap bitmap;

    public BusinessPictureBean(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
