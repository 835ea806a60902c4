/*
 * Turns NumberPicker into a text picker: setDataSource maps indexes 0 to n-1 onto the given texts
 * and resets the selection to 0. A scroll listener installed in the constructor reports the
 * selected text once scrolling stops. setColors reaches private NumberPicker fields by reflection
 * to recolor the wheel text and the divider.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 文字滚轮选择器：用一组文字作数据源，getValue 为选中行的下标。
 * <p>
 * 换数据源时回到第一行并通知 DataSourceChangedListener；滚动停下时把选中的文字交给 AfterScrollListener。
 */
public class CustomPicker extends NumberPicker {

    private AfterScrollListener afterScrollListener;
    private DataSourceChangedListener dataSourceChangedListener;

    public CustomPicker(Context context) {
        this(context, null);
    }

    public CustomPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking focus to descendants keeps the inner EditText from taking focus, so the
        // keyboard does not open and values cannot be typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // With wrapping off, the first and last texts are the ends of the wheel.
        setWrapSelectorWheel(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                // Fires only when scrolling ends and displayed values exist, using getValue as the
                // index. Example: value 2 of {"a","b","c"} reports "c".
                if (scrollState == SCROLL_STATE_IDLE && afterScrollListener != null && getDisplayedValues() != null) {
                    afterScrollListener.afterScroll(getDisplayedValues()[getValue()]);
                }
            }
        });
    }

    /**
     * 换一组数据，选中第一行
     */
    public void setDataSource(String[] dataSource) {
        // Clearing the old array first stops the picker from indexing it with the new range, which
        // would go out of bounds when the new list is longer.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty array gives a max of -1, which NumberPicker refuses, so the data source must
        // hold at least one text.
        setMaxValue(dataSource.length - 1);
        setDisplayedValues(dataSource);
        setValue(0);
        // Set again because changing the range can make NumberPicker turn wrapping back on.
        setWrapSelectorWheel(false);
        if (dataSourceChangedListener != null) {
            dataSourceChangedListener.onDataSourceChanged(dataSource);
        }
    }

    /**
     * 换一组数据（列表形式），选中第一行
     */
    public void setDataSource(List<String> dataSource) {
        // Converts and delegates, so the same first-row reset and listener call apply.
        setDataSource(dataSource.toArray(new String[0]));
    }

    /**
     * @param textColor    文字颜色
     * @param dividerColor 选中行上下分割线的颜色
     */
    public void setColors(int textColor, int dividerColor) {
        // The selected value is shown by the inner EditText child, which is recolored directly.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(textColor);
            }
        }
        // 滚轮上其余行由内部画笔画出，分割线由内部 Drawable 画出，两者都没有公开的设置方法
        try {
            // These names are private NumberPicker internals. If they are missing, the exception
            // is only logged, and the EditText color set above still applies.
            Field paintField = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            paintField.setAccessible(true);
            ((Paint) paintField.get(this)).setColor(textColor);
            Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);
            dividerField.set(this, new ColorDrawable(dividerColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Redraws so the new paint color and divider show at once.
        invalidate();
    }

    /** 同 setColors */
    public void setHighlightColors(int textColor, int dividerColor) {
        setColors(textColor, dividerColor);
    }

    /** 同 setColors */
    public void setTextColors(int textColor, int dividerColor) {
        setColors(textColor, dividerColor);
    }

    public void setAfterScrollListener(AfterScrollListener afterScrollListener) {
        this.afterScrollListener = afterScrollListener;
    }

    public void setDataSourceChangedListener(DataSourceChangedListener dataSourceChangedListener) {
        this.dataSourceChangedListener = dataSourceChangedListener;
    }

    /** 滚动停下后回调选中的文字 */
    public interface AfterScrollListener {
        void afterScroll(String value);
    }

    /** setDataSource 换了数据后回调 */
    public interface DataSourceChangedListener {
        void onDataSourceChanged(String[] dataSource);
    }
}
