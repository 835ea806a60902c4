/*
 * Logs image loads that fail; the other loader events use SimpleImageLoadingListener's empty
 * handlers.
 */
package cn.com.solvovex.mhsc.utils.image;

import android.view.View;

import cn.com.solvovex.mhsc.utils.Logger;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载监听：加载失败时记下地址和原因，其余事件不处理。
 */
public class DefaultImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * The tag resolves to "Debug_DefaultImageLoadingListener".
     */
    private static final String TAG = "Debug_" + DefaultImageLoadingListener.class.getSimpleName();

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only the failure category is logged, such as IO_ERROR or DECODING_ERROR, not the
        // underlying exception.
        Logger.debug(TAG, "load failed:" + imageUri + "," + failReason.getType());
    }
}
