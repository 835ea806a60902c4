/*
 * Year-month dialog built on DatePickerDialogs.Base with the day wheel hidden. Chained setters
 * configure the title, target, range and initial selection, and show opens it and hands back the
 * target with the picked year and month.
 */
package cn.com.solvovex.library.android.utils.datepicker;

import android.content.Context;

/**
 * 年月选择对话框。选中后把年、月（两位，如 "03"）连同目标对象交给监听者。
 *
 * @param <V> 目标对象的类型，通常是显示所选日期的视图
 */
public class YearMonthPicker<V> extends DatePickerDialogs.Base<V> {

    public YearMonthPicker(Context context) {
        // false keeps the day wheel out of the layout. Base still passes a day, which show drops.
        super(context, false);
    }

    public YearMonthPicker<V> setTitle(String title) {
        setTitle0(title);
        return this;
    }

    /** 选中结果随监听一起交回的对象 */
    public YearMonthPicker<V> setTarget(V target) {
        setTarget0(target);
        return this;
    }

    /** 最早可选的年月 */
    public YearMonthPicker<V> setRangeStart(int year, int month) {
        // The month counts from 1 to 12, the same as the wheel values. Months before it are
        // blocked only while the start year is selected.
        setRangeStart0(year, month);
        return this;
    }

    /** 最晚可选的年月 */
    public YearMonthPicker<V> setRangeEnd(int year, int month) {
        setRangeEnd0(year, month);
        return this;
    }

    /** 打开时选中的年月 */
    public YearMonthPicker<V> setSelected(int year, int month) {
        setSelected0(year, month);
        return this;
    }

    /**
     * Each call opens a new dialog from the current settings. The target passed to the listener is
     * the one held when confirm is pressed.
     */
    public YearMonthPicker<V> show(final YearMonthPickListener<V> listener) {
        showDialog(new DatePickerDialogs.OnPicked() {
            @Override
            public void onPicked(String year, String month, String day) {
                listener.onYearMonthPick(target, year, month);
            }
        });
        return this;
    }

    public interface YearMonthPickListener<V> {
        void onYearMonthPick(V target, String year, String month);
    }
}
