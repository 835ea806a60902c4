/*
 * Opens the platform date picker at a starting date and reports the chosen day as a PickedDate.
 * PickedDate keeps the picker's zero-based month and converts it only when formatted.
 */
package cn.com.solvovex.mhsc.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 日期选择对话框：以给定日期打开，选定后把所选日期（yyyyMMdd）交给监听者。月份与 Calendar 一样从 0 开始。
 */
public class DatePickerUtil {
    private static final DatePickerUtil INSTANCE = new DatePickerUtil();

    private DatePickerUtil() {
    }

    public static DatePickerUtil getInstance() {
        return INSTANCE;
    }

    public void show(Context context, PickedDate initial, final OnDateSelectedListener listener) {
        // Only OnDateSetListener is wired, so the listener runs when the user confirms a date, not
        // when the dialog is cancelled.
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                listener.onDateSelected(new PickedDate(year, month, dayOfMonth));
            }
        }, initial.year, initial.month, initial.day).show();
    }

    public void showDatePicker(Context context, PickedDate initial, OnDateSelectedListener listener) {
        show(context, initial, listener);
    }

    /** 一个日期；month 从 0 开始 */
    public static class PickedDate {
        private final int year;
        private final int month;
        private final int day;

        public PickedDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /** yyyyMMdd */
        public String getDateString() {
            // Adds 1 to the month and zero-pads each part, so month 0 and day 5 appear as "01" and
            // "05" after the four-digit year.
            return String.format(Locale.CHINA, "%04d%02d%02d", year, month + 1, day);
        }

        public String toDateString() {
            return getDateString();
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(PickedDate date);
    }
}
