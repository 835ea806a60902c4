// Stand-in for the com.youth.banner image carousel library (not served on Maven Central).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one item of the carousel's image list into its image view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
