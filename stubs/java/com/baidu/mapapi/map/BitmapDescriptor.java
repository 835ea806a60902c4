// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu map SDK): an icon for a marker.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * A marker icon.
 */
public class BitmapDescriptor {

    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Frees the icon's bitmap. */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
