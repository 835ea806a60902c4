/*
 * Reformats date text, either between arbitrary SimpleDateFormat patterns or from the compact
 * digit-only forms into display forms. convertFormat never throws on unparseable text; it returns
 * the input unchanged, and null input yields "".
 */
package cn.com.solvovex.mhsc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateFormatUtil {

    private DateFormatUtil() {
    }

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is built per call because instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 把 from 格式的日期串转成 to 格式；无法解析时原样返回。
     */
    public static String convertFormat(String date, String from, String to) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.CHINA);
            // Strict parsing rejects out-of-range fields. A month of 13 makes parse throw, so the
            // original text is returned rather than being rolled into the next year.
            in.setLenient(false);
            return new SimpleDateFormat(to, Locale.CHINA).format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String format(String date, String from, String to) {
        return convertFormat(date, from, to);
    }

    /**
     * 接口返回的紧凑日期加上分隔符：yyyyMM → yyyy-MM，yyyyMMdd → yyyy-MM-dd，
     * yyyyMMddHHmmss → yyyy-MM-dd HH:mm:ss。其他内容原样返回，null 返回 ""。
     */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        String d = date.trim();
        // Only all-digit strings are reshaped; text containing a dash, slash or space comes back
        // trimmed but otherwise unchanged.
        if (!d.matches("\\d+")) {
            return d;
        }
        // The length alone picks the layout and the values are not checked, so "12345678" becomes
        // "1234-56-78".
        switch (d.length()) {
            case 6:
                return d.substring(0, 4) + "-" + d.substring(4, 6);
            case 8:
                return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
            case 14:
                return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8) + " "
                        + d.substring(8, 10) + ":" + d.substring(10, 12) + ":" + d.substring(12, 14);
            default:
                return d;
        }
    }

    /**
     * 接口返回的紧凑日期（yyyyMM、yyyyMMdd、yyyyMMddHHmmss）按 pattern 输出；其他内容原样返回，null 返回 ""。
     */
    public static String format(String date, String pattern) {
        if (date == null) {
            return "";
        }
        String d = date.trim();
        // Unlike formatDate there is no digit check here. Non-numeric text of a matching length
        // fails to parse in convertFormat and comes back unchanged.
        switch (d.length()) {
            case 6:
                return convertFormat(d, "yyyyMM", pattern);
            case 8:
                return convertFormat(d, "yyyyMMdd", pattern);
            case 14:
                return convertFormat(d, "yyyyMMddHHmmss", pattern);
            default:
                return d;
        }
    }

    public static String format(String date) {
        return formatDate(date);
    }
}
