/*
 * Forces the grid to measure its full height so that an outer scrolling container does the
 * scrolling instead of the grid.
 */
package cn.com.solvovex.mhsc.view.customview.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 嵌在滚动容器里的 GridView：按全部内容撑开高度，自身不滚动。
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The right shift by 2 keeps the size inside the bits that MeasureSpec leaves for size, so
        // the mode bits stay intact. With AT_MOST, the grid measures every row instead of clipping
        // to the parent's height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
