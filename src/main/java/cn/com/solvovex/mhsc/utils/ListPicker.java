/*
 * Shows an AlertDialog with one multi-choice row per label and records each tick in a boolean
 * array as the user toggles rows. On OK it reports the ticked indexes in list order together with
 * their labels joined by commas. The List overload converts items with String.valueOf and then
 * uses the same dialog code. The Cancel button is given no listener, so it reaches none of the
 * listener's methods.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选列表框：各项显示其 toString，可勾选多项；点“确定”后以勾选项的下标（按列表顺序）和各项文字
 * （以“,”连接）回调。
 */
public class ListPicker {

    private ListPicker() {
    }

    public static void show(Context context, String[] items, ListPickerListener listener) {
        showDialog(context, items, listener);
    }

    public static void show(Context context, List<?> items, ListPickerListener listener) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf turns a null element into the label "null" instead of failing.
            labels[i] = String.valueOf(items.get(i));
        }
        showDialog(context, labels, listener);
    }

    private static void showDialog(Context context, final String[] labels, final ListPickerListener listener) {
        // Every row starts unchecked. The same array is the dialog's initial state and is updated
        // by the click listener, so at OK time it matches what is ticked.
        final boolean[] checked = new boolean[labels.length];
        new AlertDialog.Builder(context)
                .setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> picked = new ArrayList<>();
                        // Sized for the case where every item is ticked, then trimmed to count
                        // below.
                        int[] indexes = new int[labels.length];
                        int count = 0;
                        for (int i = 0; i < labels.length; i++) {
                            if (checked[i]) {
                                indexes[count++] = i;
                                picked.add(labels[i]);
                            }
                        }
                        // Example: labels [A,B,C] with A and C ticked give the indexes [0,2] and
                        // the text "A,C"; with nothing ticked, the result is an empty array and
                        // "".
                        int[] result = new int[count];
                        System.arraycopy(indexes, 0, result, 0, count);
                        listener.onSelected(result, TextUtils.join(",", picked));
                    }
                })
                .show();
    }

    /**
     * 选定回调。同一事件有几个名字：onSelected 转到 onItemSelected，onItemSelected 转到 onPick，覆写其中任一个即可。
     */
    public interface ListPickerListener {
        /**
         * The default chain runs onSelected, onItemSelected, onPick, and onPick does nothing, so
         * an implementation must override one of them or the selection is ignored.
         */
        default void onSelected(int[] indexes, String item) {
            onItemSelected(indexes, item);
        }

        default void onItemSelected(int[] indexes, String item) {
            onPick(indexes, item);
        }

        default void onPick(int[] indexes, String item) {
        }
    }
}
