/*
 * Draws a solid horizontal divider under each RecyclerView item. getItemOffsets reserves the space
 * and onDraw paints it; both use dividerWidth, so the painted strip fills the reserved gap.
 */
package cn.com.solvovex.mhsc.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每一项下方画一条给定颜色、给定宽度（像素）的横线。
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerWidth;

    private CommItemDecoration(int color, int dividerWidth) {
        this.dividerWidth = dividerWidth;
        paint.setColor(color);
    }

    public static CommItemDecoration create(Context context, int color, int dividerWidth) {
        return new CommItemDecoration(color, dividerWidth);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so every item, the last included, gets dividerWidth extra
        // pixels below it.
        outRect.set(0, 0, 0, dividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The list's left and right padding are kept clear of the line.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only laid-out children are visited, so lines are drawn just for items currently
        // attached.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the child's bottom edge, which is the top of the reserved gap.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + dividerWidth, paint);
        }
    }
}
