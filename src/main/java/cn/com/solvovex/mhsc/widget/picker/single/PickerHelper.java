/*
 * Shows a single-choice picker over any list by turning each item into its label with
 * String.valueOf. The picked index and label go to the caller's listener. Every public entry point
 * delegates to the private show, and only the four-argument showPicker sets a title. The private
 * constructor keeps the class static-only.
 */
package cn.com.solvovex.mhsc.widget.picker.single;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

/**
 * 单项选择器：列出各项的显示文字（各项的 toString），选定后以下标和文字回调。
 * <p>
 * context 须为界面（Activity）。
 */
public class PickerHelper {

    private PickerHelper() {
    }

    /** 选择一个字符串 */
    public static void showStringPicker(Context context, List<String> items, OnItemPickListener<String> listener) {
        show(context, null, items, listener);
    }

    /** 选择一项（字典项、选项等），显示其 toString */
    public static void showItemPicker(Context context, List<?> items, OnItemPickListener<String> listener) {
        show(context, null, items, listener);
    }

    public static void showPicker(Context context, List<?> items, OnItemPickListener<String> listener) {
        show(context, null, items, listener);
    }

    public static void showPicker(Context context, String title, List<?> items, OnItemPickListener<String> listener) {
        show(context, title, items, listener);
    }

    /** 选择一个代码表（getCode）中的项 */
    public static void showQueryCodePicker(Context context, List<?> items, OnItemPickListener<String> listener) {
        show(context, null, items, listener);
    }

    public static void showOptionPicker(Context context, List<?> items, OnItemPickListener<String> listener) {
        show(context, null, items, listener);
    }

    /**
     * items must be non-null because it is iterated directly, and a null entry becomes the label
     * "null". The index passed to the listener matches the item's position in items.
     */
    private static void show(Context context, String title, List<?> items, OnItemPickListener<String> listener) {
        List<String> labels = new ArrayList<>();
        for (Object item : items) {
            labels.add(String.valueOf(item));
        }
        // The cast throws ClassCastException if context is not an Activity.
        SinglePicker<String> picker = new SinglePicker<>((Activity) context, labels);
        // A null title leaves the picker's default heading.
        if (title != null) {
            picker.setTitleText(title);
        }
        picker.setOnItemPickListener(listener);
        picker.show();
    }
}
