// Stand-in for the fourmob datetimepicker library's DatePickerDialog (not served on Maven Central).
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Date picker dialog starting at the given date (month counted from 0). Setting a date reports it
 * to the listener; the dialog itself is the platform date picker.
 */
public class DatePickerDialog extends DialogFragment {

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private boolean closeOnSingleTapDay = true;
    private boolean vibrate;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        return dialog;
    }

    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        this.closeOnSingleTapDay = closeOnSingleTapDay;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /** Reports a chosen date to the listener */
    public void onDayOfMonthSelected(int year, int month, int day) {
        if (listener != null) {
            listener.onDateSet(this, year, month, day);
        }
        if (closeOnSingleTapDay && getDialog() != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                onDayOfMonthSelected(y, m, d);
            }
        }, year, month, day);
    }
}
