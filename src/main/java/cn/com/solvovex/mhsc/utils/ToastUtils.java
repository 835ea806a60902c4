/*
 * Shows short or long toasts from any thread through one static instance and static state. Every
 * factory-style method records a context and returns the shared instance. The show methods either
 * take a context, which is used for that toast and recorded for later, or use the recorded one,
 * falling back to the application from BaseApplication. All display goes through the private toast
 * method. It drops null contexts and empty messages and posts the work to the main looper when
 * called from another thread.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.solvovex.mhsc.BaseApplication;

/**
 * Toast 提示工具。
 * <p>
 * 不带 Context 的方法使用最近一次 getInstance/with/get 等传入的 Context，
 * 未传入过时使用 BaseApplication。非主线程调用时切回主线程显示。空消息不提示。
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Holds an application context when one is available, so remembering an Activity does not keep
     * the Activity referenced here.
     */
    private static Context lastContext;

    private ToastUtils() {
    }

    public static ToastUtils getInstance(Context context) {
        remember(context);
        return INSTANCE;
    }

    public static ToastUtils with(Context context) {
        // with, get, getToast, getDialog, error, warning and success all only record the context
        // through getInstance; none of them changes how toasts look.
        return getInstance(context);
    }

    public static ToastUtils get(Context context) {
        return getInstance(context);
    }

    public static ToastUtils getToast(Context context) {
        return getInstance(context);
    }

    public static ToastUtils getDialog(Context context) {
        return getInstance(context);
    }

    public static ToastUtils error(Context context) {
        return getInstance(context);
    }

    public static ToastUtils warning(Context context) {
        return getInstance(context);
    }

    public static ToastUtils success(Context context) {
        return getInstance(context);
    }

    private static void remember(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // If getApplicationContext() returns null, the given context itself is stored.
            lastContext = app != null ? app : context;
        }
    }

    private static Context context() {
        return lastContext != null ? lastContext : BaseApplication.getInstance();
    }

    private static void toast(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Compares loopers to tell whether the caller is on the main thread; a Toast needs a
        // thread with a looper, so other threads post to MAIN.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            // The final parameters are captured, so the posted toast uses this call's context,
            // text and duration.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }

    public static void show(String msg) {
        toast(context(), msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg) {
        remember(context);
        // The toast itself uses the passed context, while later context-free calls use its
        // application context.
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showLong(String msg) {
        // Same path as show(String), except for LENGTH_LONG.
        toast(context(), msg, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, String msg) {
        remember(context);
        toast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(String msg) {
        // This method and the other remaining String or Context-and-String variants, including
        // showWarning and showError, all end in the same short toast.
        show(msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void toast(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showAppToast(String msg) {
        show(msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    public static void showToastWithContext(Context context, String msg) {
        show(context, msg);
    }

    public static void showContextToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showErrorToast(Context context, String msg) {
        show(context, msg);
    }
}
