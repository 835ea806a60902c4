/*
 * Shows a two-button confirm dialog by handing every argument to DialogUtil.showDialog and
 * returning its dialog.
 */
package cn.com.solvovex.mhsc.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;

/**
 * 确认框：标题、内容、确定和取消两个按钮，点按钮后对话框关闭。
 */
public class ConfirmDialogHelper {

    /**
     * Private constructor: only static members are used.
     */
    private ConfirmDialogHelper() {
    }

    /** 取消按钮的监听 */
    public abstract static class CancelListener implements DialogUtil.OnNegativeClickedListener {
    }

    /**
     * Nothing is added here; the title, texts and listeners reach DialogUtil unchanged, including
     * nulls.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                String positive, String negative,
                                                DialogUtil.OnPositiveClickedListener positiveListener,
                                                DialogUtil.OnNegativeClickedListener negativeListener) {
        return DialogUtil.showDialog(context, title, message, positive, negative, positiveListener, negativeListener);
    }
}
