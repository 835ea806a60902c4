// Stand-in for cn.addapp.pickers.picker.SinglePicker (AndroidPicker by addapp; not served as
// cn.addapp.pickers:common / wheelpicker 1.0.1): a dialog listing the items; confirming reports the
// item picked.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;

/**
 * Picks one item of a list.
 */
public class SinglePicker<T> {

    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private CharSequence title;
    private OnItemPickListener<T> listener;
    private AlertDialog dialog;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = new ArrayList<>(items);
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    /** Row selected when the picker opens. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * This stub shows a plain AlertDialog single-choice list with fixed 取消 and 确定 buttons, whereas
     * the AndroidPicker library draws a scrolling wheel in its own popup.
     */
    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int checked = selectedIndex >= 0 && selectedIndex < labels.length ? selectedIndex : 0;
        selectedIndex = checked;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedIndex = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
                            listener.onItemPicked(selectedIndex, items.get(selectedIndex));
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
