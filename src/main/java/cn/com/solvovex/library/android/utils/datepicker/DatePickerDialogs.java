/*
 * Shared engine for the year-month and year-month-day dialogs. Subclasses store the title, target,
 * range and initial selection through the package-private setters. showDialog then places two or
 * three NumberPicker wheels in an AlertDialog. One listener handles every year or month change: it
 * narrows the month wheel at the boundary years and resizes the day wheel to the chosen month. On
 * confirm, OnPicked receives the year as plain digits and the month and day as two-digit strings.
 */
package cn.com.solvovex.library.android.utils.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月（日）选择对话框的共用部分：年、月、日三个滚轮，可限定最早和最晚的年月，可设初始选中的年月。
 */
class DatePickerDialogs {

    /**
     * Receives the confirmed values as text. The day is filled even when the day wheel is hidden.
     */
    interface OnPicked {
        void onPicked(String year, String month, String day);
    }

    abstract static class Base<V> {

        /**
         * Earliest year offered when setRangeStart0 is never called.
         */
        private static final int FIRST_YEAR = 1900;

        final Context context;
        private final boolean withDay;
        /**
         * Handed back unchanged with the picked values. Subclasses read it when confirm is
         * pressed, not when show is called.
         */
        V target;
        private String title;
        private int startYear = FIRST_YEAR;
        private int startMonth = 1;
        private int endYear;
        private int endMonth;
        private int selectedYear;
        private int selectedMonth;
        private int selectedDay;

        /**
         * Defaults: the range runs from January of FIRST_YEAR to December of the year 100 years
         * ahead (opened in year Y, the last choice is December of Y+100), and the selection is
         * today.
         */
        Base(Context context, boolean withDay) {
            this.context = context;
            this.withDay = withDay;
            Calendar now = Calendar.getInstance();
            endYear = now.get(Calendar.YEAR) + 100;
            endMonth = 12;
            selectedYear = now.get(Calendar.YEAR);
            selectedMonth = now.get(Calendar.MONTH) + 1;
            selectedDay = now.get(Calendar.DAY_OF_MONTH);
        }

        void setTitle0(String title) {
            this.title = title;
        }

        void setTarget0(V target) {
            this.target = target;
        }

        void setRangeStart0(int year, int month) {
            this.startYear = year;
            this.startMonth = month;
        }

        void setRangeEnd0(int year, int month) {
            this.endYear = year;
            this.endMonth = month;
        }

        /**
         * Sets only the year and month. The initial day stays today's day and is clipped to the
         * month length when the dialog is shown.
         */
        void setSelected0(int year, int month) {
            this.selectedYear = year;
            this.selectedMonth = month;
        }

        void showDialog(final OnPicked onPicked) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);

            final NumberPicker yearPicker = new NumberPicker(context);
            final NumberPicker monthPicker = new NumberPicker(context);
            final NumberPicker dayPicker = new NumberPicker(context);
            yearPicker.setMinValue(startYear);
            yearPicker.setMaxValue(endYear);
            // Clamps the starting year into the range; a selected year of 1850 with start 1900
            // opens on 1900.
            yearPicker.setValue(Math.max(startYear, Math.min(selectedYear, endYear)));
            monthPicker.setMinValue(1);
            dayPicker.setMinValue(1);
            layout.addView(yearPicker);
            layout.addView(monthPicker);
            if (withDay) {
                layout.addView(dayPicker);
            }

            final int initialMonth = selectedMonth;
            final int initialDay = selectedDay;
            NumberPicker.OnValueChangeListener limits = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // In the first and last allowed years the month range narrows to startMonth or
                    // endMonth. NumberPicker pulls its current value inside the new limits.
                    monthPicker.setMinValue(yearPicker.getValue() == startYear ? startMonth : 1);
                    monthPicker.setMaxValue(yearPicker.getValue() == endYear ? endMonth : 12);
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    // Uses the first day of the chosen month so that getActualMaximum gives the
                    // month's length; February of a leap year gives 29. clear() removes time
                    // fields left over from the current time.
                    c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                    dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            yearPicker.setOnValueChangedListener(limits);
            monthPicker.setOnValueChangedListener(limits);
            // The maximum is raised to 12 before setValue, because setValue clamps to the current
            // limits and would otherwise reject the initial month.
            monthPicker.setMaxValue(12);
            monthPicker.setValue(initialMonth);
            // setValue does not fire the change listener, so the limits are run once by hand. This
            // applies the month bounds and sets the day wheel's length before the day is chosen.
            limits.onValueChange(yearPicker, 0, 0);
            // Clips the starting day to the month; day 31 in a 30-day month becomes 30.
            dayPicker.setValue(Math.min(initialDay, dayPicker.getMaxValue()));

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The values are read from the wheels when confirm is pressed. Cancel
                            // closes the dialog without calling onPicked.
                            onPicked.onPicked(String.valueOf(yearPicker.getValue()),
                                    twoDigits(monthPicker.getValue()),
                                    twoDigits(dayPicker.getValue()));
                        }
                    });
            if (title != null) {
                builder.setTitle(title);
            }
            builder.show();
        }

        private static String twoDigits(int value) {
            // Locale.US keeps ASCII digits whatever the device locale; 3 becomes "03".
            return String.format(Locale.US, "%02d", value);
        }
    }
}
