/*
 * Builds a horizontal row of left arrow, year text and right arrow in code, and keeps the chosen
 * year in selectYear. Both arrows go through select, which updates the text and then notifies the
 * listener. The upper-bound check lives only in the right arrow's handler. currentYear is read
 * once, when the view is created.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import cn.com.solvovex.mhsc.R;

/**
 * 年份选择条：左箭头、“yyyy年”、右箭头。初始为今年，左箭头减一年（无下限），右箭头加一年（不超过今年）；
 * 年份变化后通知 OnYearSelectListener。
 */
public class SelectYearView extends LinearLayout {

    /**
     * Captured per instance, so a view that stays alive across a year change still caps at the
     * year it was created in.
     */
    private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private int selectYear = currentYear;
    private final TextView yearTv;
    private OnYearSelectListener listener;

    public SelectYearView(Context context) {
        this(context, null);
    }

    public SelectYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        ImageView leftIv = new ImageView(context);
        leftIv.setId(R.id.iv_left);
        leftIv.setImageResource(R.mipmap.icon_arrow_left);
        yearTv = new TextView(context);
        yearTv.setId(R.id.tv_year);
        // Raw pixels, not dp, so the gap varies with screen density.
        yearTv.setPadding(40, 0, 40, 0);
        ImageView rightIv = new ImageView(context);
        rightIv.setId(R.id.iv_right);
        rightIv.setImageResource(R.mipmap.icon_arrow_right);
        addView(leftIv);
        addView(yearTv);
        addView(rightIv);
        // The initial year is shown without notifying any listener, since none can be set yet.
        yearTv.setText(selectYear + "年");

        leftIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no lower bound, each click decrements again.
                select(selectYear - 1);
            }
        });
        rightIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With current year Y, starting from Y-2, two clicks reach Y; a third does nothing
                // and fires no callback.
                if (selectYear < currentYear) {
                    select(selectYear + 1);
                }
            }
        });
    }

    /**
     * Performs no range check itself; the click handlers enforce the cap.
     */
    private void select(int year) {
        selectYear = year;
        yearTv.setText(selectYear + "年");
        if (listener != null) {
            listener.onYearSelected(selectYear);
        }
    }

    public int getSelectYear() {
        return selectYear;
    }

    public void setListener(OnYearSelectListener listener) {
        this.listener = listener;
    }

    public interface OnYearSelectListener {
        void onYearSelected(int year);
    }
}
