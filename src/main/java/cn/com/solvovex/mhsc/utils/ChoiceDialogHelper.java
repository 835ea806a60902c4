/*
 * Builds an item-list AlertDialog from the support library without showing it.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 列表选择框：点击某项即关闭，并以该项下标回调。返回 Builder，由调用方显示。
 */
public class ChoiceDialogHelper {

    private ChoiceDialogHelper() {
    }

    public static AlertDialog.Builder buildChoiceDialog(Context context, String[] items,
                                                        DialogInterface.OnClickListener listener) {
        // Returning the Builder lets callers add a title or buttons before calling show.
        return new AlertDialog.Builder(context).setItems(items, listener);
    }
}
