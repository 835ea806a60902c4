/*
 * Loads each image URL that the Pandora container asks for into the given ImageView with Glide,
 * using the view's own context.
 */
package cn.com.solvovex.mhsc.sharebridge;

import android.widget.ImageView;

import cn.com.solvovex.pandora.PandoraWeb;

import com.bumptech.glide.Glide;

/**
 * Pandora 网页容器的图片用 Glide 加载
 */
public class PandoraImageLoader implements PandoraWeb.ImageLoader {

    @Override
    public void loadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
