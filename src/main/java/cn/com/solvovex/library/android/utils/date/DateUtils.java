/*
 * Reads the current year and month from a new Calendar in the default time zone and locale.
 */
package cn.com.solvovex.library.android.utils.date;

import java.util.Calendar;

/**
 * 日期工具。
 */
public class DateUtils {

    /** 当前年份，如 2024 */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 当前月份，1 到 12 */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so January, which is 0, becomes 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
