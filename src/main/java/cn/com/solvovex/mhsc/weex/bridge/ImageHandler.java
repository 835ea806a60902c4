/*
 * Loads an image URL into a view for the Weex bridge with Glide, tying the request to the stored
 * context.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import android.content.Context;
import android.widget.ImageView;

import cn.com.solvovex.weex_support.interfaces.IImageHandler;

import com.bumptech.glide.Glide;

public class ImageHandler implements IImageHandler {

    private Context context;

    public ImageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void setImage(String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
