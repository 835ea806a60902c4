/*
 * Year-month-day dialog built on DatePickerDialogs.Base with the day wheel shown. Chained setters
 * configure it, and show opens it and forwards the picked values together with the stored target.
 */
package cn.com.solvovex.library.android.utils.datepicker;

import android.content.Context;

/**
 * 年月日选择对话框。选中后把年、月、日（月日为两位）连同目标对象交给监听者。
 *
 * @param <V> 目标对象的类型，通常是显示所选日期的视图
 */
public class YearMonthDayPicker<V> extends DatePickerDialogs.Base<V> {

    /**
     * This class has no range-start setter, so the earliest choice is always January of Base's
     * first year.
     */
    public YearMonthDayPicker(Context context) {
        super(context, true);
    }

    public YearMonthDayPicker<V> setTitle(String title) {
        setTitle0(title);
        return this;
    }

    /** 选中结果随监听一起交回的对象 */
    public YearMonthDayPicker<V> setTarget(V target) {
        setTarget0(target);
        return this;
    }

    /** 最晚可选的年月 */
    public YearMonthDayPicker<V> setRangeEnd(int year, int month) {
        setRangeEnd0(year, month);
        return this;
    }

    /** 打开时选中的年月 */
    public YearMonthDayPicker<V> setSelected(int year, int month) {
        setSelected0(year, month);
        return this;
    }

    /**
     * Each call opens a new dialog from the current settings. The listener gets the target as it
     * stands when confirm is pressed, with the day as two digits such as "07".
     */
    public YearMonthDayPicker<V> show(final YearMonthPickListener<V> listener) {
        showDialog(new DatePickerDialogs.OnPicked() {
            @Override
            public void onPicked(String year, String month, String day) {
                listener.onYearMonthPick(target, year, month, day);
            }
        });
        return this;
    }

    public interface YearMonthPickListener<V> {
        void onYearMonthPick(V target, String year, String month, String day);
    }
}
