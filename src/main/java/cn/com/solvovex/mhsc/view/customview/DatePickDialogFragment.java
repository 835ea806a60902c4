/*
 * Shows two DatePickers for a start month and an end month in a support DialogFragment. Cancel
 * closes the dialog. Confirm formats both pickers as six-digit year-month text and passes them to
 * the listener without closing and without comparing the two dates.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.Locale;

/**
 * 选择起止年月的对话框：确定时把起始、终止年月（yyyyMM）交给 setOnClickListener 设置的监听，
 * 由监听决定何时关闭。
 */
public class DatePickDialogFragment extends DialogFragment {

    /**
     * Read when confirm is tapped; with no listener set, confirm does nothing.
     */
    private OnDateConfirmListener listener;

    public interface OnDateConfirmListener {
        void onDateSelected(String startDate, String endDate);
    }

    public static DatePickDialogFragment newInstance(BaseActivity activity) {
        return new DatePickDialogFragment();
    }

    public void setOnClickListener(OnDateConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_pick_dialog, container, false);
        final DatePicker startPicker = view.findViewById(R.id.picker_start);
        final DatePicker endPicker = view.findViewById(R.id.picker_end);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateSelected(yearMonth(startPicker), yearMonth(endPicker));
                }
            }
        });
        return view;
    }

    /** 例如 2020 年 3 月为 "202003" */
    private static String yearMonth(DatePicker picker) {
        // DatePicker months count from 0, hence the +1, and Locale.CHINA keeps the digits ASCII.
        // Example: year 987 with month index 11 gives "098712".
        return String.format(Locale.CHINA, "%04d%02d", picker.getYear(), picker.getMonth() + 1);
    }
}
