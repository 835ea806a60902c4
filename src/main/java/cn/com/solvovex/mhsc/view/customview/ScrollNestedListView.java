/*
 * Measures a ListView tall enough for all its rows so that an enclosing scroll container does the
 * scrolling.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 里的 ListView：按全部条目撑开高度，由外层滚动。
 */
public class ScrollNestedListView extends ListView {

    public ScrollNestedListView(Context context) {
        super(context);
    }

    public ScrollNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec packs the mode into the top two bits, so the size is shifted right by 2 to
        // fit. AT_MOST with such a large bound makes ListView add up every row's height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
