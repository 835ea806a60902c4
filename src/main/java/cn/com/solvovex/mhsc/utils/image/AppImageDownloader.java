/*
 * Subclass of Universal Image Loader's BaseImageDownloader with no overrides, so all stream
 * handling is inherited.
 */
package cn.com.solvovex.mhsc.utils.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * 本应用的图片下载器：按地址协议（http、文件、assets、drawable 等）取得图片流。
 */
public class AppImageDownloader extends BaseImageDownloader {

    public AppImageDownloader(Context context) {
        super(context);
    }
}
