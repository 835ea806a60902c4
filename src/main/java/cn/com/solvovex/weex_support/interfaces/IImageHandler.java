/*
 * Host-provided loader that puts the picture at a URL into an ImageView.
 */
package cn.com.solvovex.weex_support.interfaces;

import android.widget.ImageView;

/**
 * Weex 页面图片加载：把地址指向的图片放进 ImageView
 */
public interface IImageHandler {
    void setImage(String url, ImageView view);
}
