/*
 * Wraps one lazily created LoadingDialog per helper. show builds it on first use and reuses it
 * afterwards, and hide dismisses it only while it is showing.
 */
package cn.com.solvovex.mhsc.models.loading.helper;

import android.app.Activity;

import cn.com.solvovex.mhsc.utils.LoadingDialog;

/**
 * 页面加载提示：show 弹出加载框，hide 关掉
 */
public class LoadingHelper {
    private Activity activity;
    private LoadingDialog dialog;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = LoadingDialog.create(activity);
        }
        dialog.show();
    }

    public void hide() {
        // hide may run before show or repeatedly; a null or hidden dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
