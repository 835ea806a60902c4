/*
 * Opens a DatePickerDialog for a TextView and writes the picked date back as zero-padded
 * yyyy-MM-dd. The start date is chosen in order: the explicit current value, then the text already
 * in the view, then defaultDate. If none of these parse, it stays at today. Parsing is shared by
 * the instance and static entry points through parse.
 */
package cn.com.solvovex.mhsc.widget.picker.single;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择：选定的日期以 yyyy-MM-dd 写入目标文本框。
 * <p>
 * 打开时停在文本框中已有的日期上，没有或读不出时停在默认日期（未给出时为今天）。
 */
public class DatePickerHelper {

    private static final String PATTERN = "yyyy-MM-dd";

    private final Context context;
    /** 默认日期（yyyy-MM-dd），可为 null */
    private final String defaultDate;

    public DatePickerHelper(Context context, String defaultDate) {
        this.context = context;
        this.defaultDate = defaultDate;
    }

    /** 打开日期选择框，日期写入 target */
    public static void showDatePicker(Context context, TextView target) {
        // Uses no default date, so an unreadable field opens on today.
        new DatePickerHelper(context, null).show(target, null);
    }

    /**
     * @param current 打开时停留的日期（yyyy-MM-dd），为空时用文本框中的日期
     */
    public void show(final TextView target, String current) {
        Calendar calendar = Calendar.getInstance();
        // The view's text is trimmed so surrounding spaces don't break parsing.
        String start = !TextUtils.isEmpty(current) ? current : target.getText().toString().trim();
        // parse changes calendar only on success, so a failed attempt leaves the previous value in
        // place for the next fallback.
        if (!parse(start, calendar)) {
            parse(defaultDate, calendar);
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, hence month + 1; month 0 and day 5 are written
                // as 01 and 05.
                target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 读出 yyyy-MM-dd 日期放入 calendar；读不出返回 false */
    private static boolean parse(String date, Calendar calendar) {
        // Null or empty input is rejected before the formatter runs.
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        try {
            // The formatter is lenient by default and reads only a leading date. An out-of-range
            // month rolls into the next year, and text after a valid date is ignored.
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date));
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
