/*
 * Holds the caller's Bitmap itself, not a copy, so recycling that bitmap elsewhere also spoils
 * this bean's photo.
 */
package cn.com.solvovex.mhsc.models.injuryreport.bean;

import android.graphics.Bitmap;

/**
 * 待上传的一张照片
 */
public class PhotoStringBean {
    private Bitmap photo;

    public PhotoStringBean(Bitmap photo) {
        this.photo = photo;
    }

    public Bitmap getPhoto() {
        return photo;
    }
}
