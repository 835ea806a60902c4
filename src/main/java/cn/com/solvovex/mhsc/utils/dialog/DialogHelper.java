/*
 * Builds dialogs in two ways. An instance made by with(context) shows a two-button support
 * AlertDialog, and the static methods pass through to DialogUtil. The instance dialog calls the
 * callback's button-specific method first and then its onClick with the dialog and the button.
 */
package cn.com.solvovex.mhsc.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;

/**
 * 对话框：提示框（一个按钮）、确认框（两个按钮）。点按钮后对话框关闭再回调。
 */
public class DialogHelper {

    /**
     * The only state; each with call binds a new helper to one context.
     */
    private final Context context;

    private DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Makes a new helper on each call; nothing is cached.
     */
    public static DialogHelper with(Context context) {
        return new DialogHelper(context);
    }

    /**
     * 两个按钮的回调：确定走 onPositiveClick，取消走 onNegativeClick，之后都会收到 onClick。
     */
    public interface DialogCallback extends DialogInterface.OnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /** 不能用返回键关闭的确认框 */
    public AlertDialog showDialog(String title, String message, String positive, String negative,
                                  final DialogCallback callback) {
        // callback is dereferenced inside both click handlers without a check, so it has to be
        // non-null.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button-specific method runs first, then onClick with which, e.g.
                        // DialogInterface.BUTTON_POSITIVE here and BUTTON_NEGATIVE below.
                        callback.onPositiveClick();
                        callback.onClick(dialog, which);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNegativeClick();
                        callback.onClick(dialog, which);
                    }
                })
                .show();
    }

    /** 只有一个按钮（按钮文字为“确定”）、只能点按钮关闭的提示框 */
    public static AlertDialog showTipDialog(Context context, String title, String message,
                                            final DialogInterface.OnClickListener listener) {
        return DialogUtil.showDialogNotCancelable(context, title, message, "确定",
                new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed: the wrapper only forwards the click when a
                        // listener was given.
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                });
    }

    /** 只能点按钮关闭的确认框 */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                String positive, String negative,
                                                DialogUtil.OnPositiveClickedListener positiveListener,
                                                DialogUtil.OnNegativeClickedListener negativeListener) {
        return DialogUtil.showDialogNotCancelable(context, title, message, positive, negative,
                positiveListener, negativeListener);
    }
}
