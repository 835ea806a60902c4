/*
 * Reads the year from a Calendar set to the default time zone and locale.
 */
package com.solvovex.framework.util;

import java.util.Calendar;

/**
 * 日期工具。
 */
public class DateUtil {

    /**
     * 当前年份（按本机时间）
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
