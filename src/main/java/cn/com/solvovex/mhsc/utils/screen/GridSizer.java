/*
 * Works out how many grid columns fit across the screen for a given item width in dp. The result
 * is capped at the item count and never falls below one. A separate stored column count is kept
 * through a setter and getter that the computing method does not touch.
 */
package cn.com.solvovex.mhsc.utils.screen;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 网格列数计算：按屏幕宽度和每格宽度（dp）算出一行放得下几格，不多于格子数，至少一列。
 */
public class GridSizer {

    private final Context context;
    /**
     * The default item width is 72 dp.
     */
    private int itemWidth = 72;
    private int columnCount = 1;

    public GridSizer(Context context) {
        this.context = context;
    }

    /** 每格宽度，单位 dp */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * 一行的列数。例如屏幕宽 360dp、每格 72dp 时一行放 5 格；只有 3 格时为 3；没有格子时为 1。
     */
    public int getColumnCount(int itemCount) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels are divided by density to get dp, and the result is truncated: 1080 px at density
        // 3.0 gives 360 dp.
        int screenWidthDp = (int) (dm.widthPixels / dm.density);
        // A zero or negative item width counts as one column instead of dividing by it.
        int fit = itemWidth > 0 ? screenWidthDp / itemWidth : 1;
        int count = Math.min(fit, itemCount);
        return Math.max(count, 1);
    }

    /**
     * This stored value is independent of getColumnCount(int), which neither reads nor writes it.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }
}
