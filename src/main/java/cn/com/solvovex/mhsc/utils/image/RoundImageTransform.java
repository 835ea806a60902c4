/*
 * Glide transformation that crops a bitmap into a circle. equals, hashCode and the disk cache key
 * all depend only on the fixed ID, so Glide treats every instance as the same transformation. That
 * lets memory and disk cache entries be shared between instances.
 */
package cn.com.solvovex.mhsc.utils.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：把图片裁成圆形（头像用）。
 */
public class RoundImageTransform extends BitmapTransformation {

    /**
     * Glide builds cache keys from this text, so changing what transform produces without changing
     * it would let previously cached output be reused.
     */
    private static final String ID = "cn.com.solvovex.mhsc.utils.image.RoundImageTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop scales and centers the image to fill outWidth by outHeight, then clips it to
        // a circle; the area outside the circle is transparent.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundImageTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
