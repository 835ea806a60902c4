/*
 * Links the picker activity and the caller through one static listener. A caller registers the
 * listener and calls open, and the activity reports the decoded image back through onSelected.
 */
package cn.com.solvovex.mhsc.media.picture.selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 选一张图片：open 打开系统的图片选择，选中的图片解码成 Bitmap 后交给最近登记的监听者。
 * 取消选择时监听者收不到回调。
 */
public class PictureSelector {
    /**
     * Static and shared by all callers: a later registration replaces an earlier one, and the
     * listener stays held until it is replaced.
     */
    private static OnPictureSelectedListener listener;

    public static void setOnPictureSelectedListener(OnPictureSelectedListener onPictureSelectedListener) {
        listener = onPictureSelectedListener;
    }

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class));
    }

    static void onSelected(Bitmap bitmap) {
        if (listener != null) {
            listener.onPictureSelected(bitmap);
        }
    }

    public interface OnPictureSelectedListener {
        void onPictureSelected(Bitmap bitmap);
    }
}
