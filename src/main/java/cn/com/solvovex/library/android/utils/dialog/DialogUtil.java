/*
 * Static helpers that all funnel into one private builder. It creates a support AlertDialog with a
 * message, one positive button and an optional negative button, shows it and returns it. The
 * overloads differ only in which listeners they pass and whether the back key may cancel. A touch
 * outside closes none of them. The NotCancelAble methods forward unchanged to the NotCancelable
 * ones.
 */
package cn.com.solvovex.library.android.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 提示对话框：标题、内容和一到两个按钮。按钮点击后对话框关闭，再通知监听者。
 */
public class DialogUtil {

    /** 确定（右侧）按钮点击 */
    public interface OnPositiveClickedListener extends DialogInterface.OnClickListener {
    }

    /** 取消（左侧）按钮点击 */
    public interface OnNegativeClickedListener extends DialogInterface.OnClickListener {
    }

    /**
     * 只有一个按钮、可点返回键关闭的对话框。
     */
    public static AlertDialog showDialog(Context context, String title, String message, String positive,
                                         OnPositiveClickedListener positiveListener) {
        // A null listener still lets the button close the dialog, because AlertDialog buttons
        // dismiss it on click.
        return show(context, title, message, positive, positiveListener, null, null, true);
    }

    /**
     * 两个按钮的对话框，取消按钮只关闭对话框。
     */
    public static AlertDialog showDialog(Context context, String title, String message, String positive,
                                         String negative, OnPositiveClickedListener positiveListener) {
        // The negative listener is null, so the cancel button only dismisses the dialog.
        return show(context, title, message, positive, positiveListener, negative, null, true);
    }

    /**
     * The only overload that takes a CharSequence message, so styled text can be shown.
     */
    public static AlertDialog showDialog(Context context, String title, CharSequence message, String positive,
                                         String negative, OnPositiveClickedListener positiveListener,
                                         OnNegativeClickedListener negativeListener) {
        return show(context, title, message, positive, positiveListener, negative, negativeListener, true);
    }

    /**
     * 只能点按钮关闭的对话框。
     */
    public static AlertDialog showDialogNotCancelable(Context context, String title, String message, String positive,
                                                      OnPositiveClickedListener positiveListener) {
        return show(context, title, message, positive, positiveListener, null, null, false);
    }

    public static AlertDialog showDialogNotCancelable(Context context, String title, String message, String positive,
                                                      String negative, OnPositiveClickedListener positiveListener) {
        return show(context, title, message, positive, positiveListener, negative, null, false);
    }

    public static AlertDialog showDialogNotCancelable(Context context, String title, String message, String positive,
                                                      String negative, OnPositiveClickedListener positiveListener,
                                                      OnNegativeClickedListener negativeListener) {
        return show(context, title, message, positive, positiveListener, negative, negativeListener, false);
    }

    /**
     * Same as showDialogNotCancelable with the same arguments; only the letter case of the name
     * differs.
     */
    public static AlertDialog showDialogNotCancelAble(Context context, String title, String message, String positive,
                                                      OnPositiveClickedListener positiveListener) {
        return showDialogNotCancelable(context, title, message, positive, positiveListener);
    }

    public static AlertDialog showDialogNotCancelAble(Context context, String title, String message, String positive,
                                                      String negative, OnPositiveClickedListener positiveListener) {
        return showDialogNotCancelable(context, title, message, positive, negative, positiveListener);
    }

    public static AlertDialog showDialogNotCancelAble(Context context, String title, String message, String positive,
                                                      String negative, OnPositiveClickedListener positiveListener,
                                                      OnNegativeClickedListener negativeListener) {
        return showDialogNotCancelable(context, title, message, positive, negative, positiveListener, negativeListener);
    }

    private static AlertDialog show(Context context, String title, CharSequence message,
                                    String positive, DialogInterface.OnClickListener positiveListener,
                                    String negative, DialogInterface.OnClickListener negativeListener,
                                    boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, positiveListener);
        // A null or empty title leaves the title area out instead of showing a blank header.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A null negative label gives a one-button dialog.
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        AlertDialog dialog = builder.create();
        // Applied after create for every variant, so even cancelable dialogs close only through
        // the back key or a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Returned already showing, so the caller can dismiss it later.
        return dialog;
    }
}
