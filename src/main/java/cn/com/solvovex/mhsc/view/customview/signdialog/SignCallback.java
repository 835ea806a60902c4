package cn.com.solvovex.mhsc.view.customview.signdialog;

/**
 * 签名板回调：type 为 1 时 data 是签好的 Bitmap
 */
public interface SignCallback {
    void onResult(Object data, int type);
}
