/*
 * A ProgressDialog subclass whose create factory sets the spinner style and the default 加载中...
 * message; the caller shows it, and the text can still be changed after show().
 */
package cn.com.solvovex.mhsc.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框：转圈加文字，文字可在显示后用 setMessage 更换。
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("加载中...");
        return dialog;
    }
}
