/*
 * Gathers dialog builders and small context helpers behind many alias names. Single-button message
 * dialogs come from messageBuilder and two-button confirm dialogs from confirmBuilder. Show-style
 * methods call show() on the builder; the rest return the builder or a created dialog for the
 * caller to show. List dialogs use setItems or setSingleChoiceItems. The remaining helpers return
 * the application context, walk a context's wrapper chain to a BaseActivity, and convert dp to
 * pixels with the system display metrics.
 */
package cn.com.solvovex.mhsc.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 对话框工具：提示框、确认框、列表选择框，以及取 Activity、尺寸换算等小工具。
 * <p>
 * show 开头的方法直接显示对话框；build/create 开头的方法返回 Builder 或未显示的对话框，由调用方显示。
 * 标题为 null 时不显示标题；确认框的“取消”监听为 null 时点取消只关闭对话框。
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /** 确认按钮的监听 */
    public abstract static class ConfirmListener implements DialogInterface.OnClickListener {
    }

    /** 取消按钮的监听 */
    public abstract static class CancelListener implements DialogInterface.OnClickListener {
    }

    // ---- 提示框（一个“确定”按钮） ----

    private static AlertDialog.Builder messageBuilder(Context context, String title, String message,
                                                      DialogInterface.OnClickListener listener) {
        // Not cancelable, so the back key does not close it; the fixed-label positive button is
        // the way out, and a null listener just lets that button dismiss the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", listener);
    }

    public static AlertDialog showMessageDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener listener) {
        // showMessage, showAlert, showAlertDialog and showTipDialog with four arguments all
        // delegate here and show the dialog at once.
        return messageBuilder(context, title, message, listener).show();
    }

    public static AlertDialog showMessage(Context context, String title, String message,
                                          DialogInterface.OnClickListener listener) {
        return showMessageDialog(context, title, message, listener);
    }

    public static AlertDialog showAlert(Context context, String title, String message,
                                        DialogInterface.OnClickListener listener) {
        return showMessageDialog(context, title, message, listener);
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              DialogInterface.OnClickListener listener) {
        return showMessageDialog(context, title, message, listener);
    }

    public static AlertDialog showTipDialog(Context context, String title, String message,
                                            DialogInterface.OnClickListener listener) {
        return showMessageDialog(context, title, message, listener);
    }

    /** 只有消息和“确定”按钮的对话框（未显示） */
    public static AlertDialog showMessage(Context context, String message) {
        // A null title and a null listener give no title row and a button that only dismisses.
        return messageBuilder(context, null, message, null).create();
    }

    public static Dialog createDialog(Context context, String message) {
        // createDialog and createMessageDialog return this same unshown dialog, typed as Dialog.
        return showMessage(context, message);
    }

    public static Dialog createMessageDialog(Context context, String message) {
        return showMessage(context, message);
    }

    // ---- 确认框（“确定”“取消”两个按钮） ----

    private static AlertDialog.Builder confirmBuilder(Context context, String title, String message,
                                                      String okText, String cancelText,
                                                      DialogInterface.OnClickListener ok,
                                                      DialogInterface.OnClickListener cancel) {
        // Unlike messageBuilder, this leaves the dialog cancelable, so the back key closes it
        // without calling either listener.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, ok)
                .setNegativeButton(cancelText, cancel);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String okText,
                                                String cancelText, DialogInterface.OnClickListener ok,
                                                DialogInterface.OnClickListener cancel) {
        // Every titled confirm overload ends here; e.g. showConfirmDialog(ctx, t, m, ok) becomes
        // (ctx, t, m, "确定", "取消", ok, null).
        return confirmBuilder(context, title, message, okText, cancelText, ok, cancel).show();
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener ok,
                                                DialogInterface.OnClickListener cancel) {
        return showConfirmDialog(context, title, message, "确定", "取消", ok, cancel);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener ok) {
        // A null cancel listener makes the cancel button only dismiss.
        return showConfirmDialog(context, title, message, ok, null);
    }

    public static AlertDialog showConfirm(Context context, String title, String message,
                                          DialogInterface.OnClickListener ok,
                                          DialogInterface.OnClickListener cancel) {
        return showConfirmDialog(context, title, message, ok, cancel);
    }

    /** 无标题的确认框 Builder */
    public static AlertDialog.Builder showConfirmDialog(Context context, String message,
                                                        DialogInterface.OnClickListener ok,
                                                        DialogInterface.OnClickListener cancel) {
        // Differs from the titled four-argument overload only in the third parameter's type. A
        // String third argument picks that overload, which shows and returns a dialog; a listener
        // picks this one, which returns an unshown Builder with no title.
        return buildConfirmDialog(context, message, ok, cancel);
    }

    public static AlertDialog.Builder buildConfirmDialog(Context context, String message,
                                                         DialogInterface.OnClickListener ok,
                                                         DialogInterface.OnClickListener cancel) {
        // A null title means no title row; the OK and cancel labels are fixed.
        return confirmBuilder(context, null, message, "确定", "取消", ok, cancel);
    }

    public static AlertDialog.Builder confirm(Context context, String message,
                                              DialogInterface.OnClickListener ok,
                                              DialogInterface.OnClickListener cancel) {
        return buildConfirmDialog(context, message, ok, cancel);
    }

    public static AlertDialog.Builder createConfirmDialog(Context context, String message,
                                                          DialogInterface.OnClickListener ok,
                                                          DialogInterface.OnClickListener cancel) {
        return buildConfirmDialog(context, message, ok, cancel);
    }

    // ---- 列表选择 ----

    /** 点击某项即回调 which 为该项下标 */
    public static AlertDialog.Builder createItemsDialogBuilder(Context context, String title, String[] items,
                                                               DialogInterface.OnClickListener listener) {
        // setItems dismisses the dialog on a tap and passes the row index as which; e.g. tapping
        // the third label gives which 2.
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener);
    }

    public static AlertDialog.Builder createItemsDialog(Context context, String title, String[] items,
                                                        DialogInterface.OnClickListener listener) {
        // createItemsDialog, createListDialog, buildListDialog and showSingleChoice all return
        // this same plain list builder; none of them shows it or adds radio buttons.
        return createItemsDialogBuilder(context, title, items, listener);
    }

    public static AlertDialog.Builder createListDialog(Context context, String title, String[] items,
                                                       DialogInterface.OnClickListener listener) {
        return createItemsDialogBuilder(context, title, items, listener);
    }

    /** 列表对话框，调用方 create() 后显示 */
    public static AlertDialog.Builder buildListDialog(Context context, String title, String[] items,
                                                      DialogInterface.OnClickListener listener) {
        return createItemsDialogBuilder(context, title, items, listener);
    }

    public static AlertDialog.Builder showSingleChoice(Context context, String title, String[] items,
                                                       DialogInterface.OnClickListener listener) {
        return createItemsDialogBuilder(context, title, items, listener);
    }

    /** 单选列表，checked 为初始选中项（-1 为不选） */
    public static AlertDialog.Builder createSingleChoiceDialog(Context context, String[] items, int checked,
                                                               DialogInterface.OnClickListener listener) {
        // No title. A tap in setSingleChoiceItems reports the row but does not dismiss the dialog,
        // so the caller closes it.
        return new AlertDialog.Builder(context).setSingleChoiceItems(items, checked, listener);
    }

    /** 显示页面自己的加载框 */
    public static void showProgress(BaseActivity activity, Context context) {
        // Delegates to the activity's own onLoading, passing null.
        activity.onLoading(null);
    }

    // ---- Context 与尺寸 ----

    public static Context getContext() {
        // Returns the application object itself, while getAppContext asks it for its application
        // context.
        return BaseApplication.getInstance();
    }

    public static Context getAppContext() {
        return BaseApplication.getInstance().getApplicationContext();
    }

    /** 从 Context（可能是包装过的）找到所在的 Activity，找不到为 null */
    public static BaseActivity getActivity(Context context) {
        // Each step peels off one wrapper; e.g. a ContextThemeWrapper around a BaseActivity is
        // unwrapped once and the activity is returned. An Application's base is not a wrapper, so
        // for it the loop ends and null comes back.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                // The first Activity found ends the search: one that is not a BaseActivity yields
                // null rather than further unwrapping.
                return context instanceof BaseActivity ? (BaseActivity) context : null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static BaseActivity getBaseActivity(Context context) {
        return getActivity(context);
    }

    public static BaseActivity findActivity(View view) {
        // Starts from the view's context, so a view inflated with a wrapped context still resolves
        // to its activity.
        return getActivity(view.getContext());
    }

    public static int dp2px(int dp) {
        // Uses the system display density, not a context's; Math.round gives the nearest pixel,
        // e.g. 3 dp at density 2.75 is 8.25, so 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp(int dp) {
        // dp and dpToPx are aliases of dp2px.
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        // Reads the current metrics, so the value follows the orientation and configuration of the
        // given context.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
