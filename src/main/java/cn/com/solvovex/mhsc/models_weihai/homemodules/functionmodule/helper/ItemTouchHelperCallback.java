/*
 * Drag-only ItemTouchHelper callback that reports each step of a drag to OnItemMoveListener as a
 * pair of positions. Long-press drag is governed by a flag that starts off, and swiping is off
 * both in the movement flags and in isItemViewSwipeEnabled.
 */
package cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 功能格子的拖动排序：长按拖动，拖到新位置时交给 OnItemMoveListener 改列表顺序。
 * 只在 setDragEnabled(true) 之后可拖动，不支持滑动删除。
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface OnItemMoveListener {
        void onItemMove(int oldPosition, int newPosition);
    }

    private final OnItemMoveListener listener;
    private boolean dragEnabled = false;

    public ItemTouchHelperCallback(OnItemMoveListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grids allow moving in all four directions; any other layout manager allows only up and
        // down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called for every cell the dragged item passes. The listener must move its data and
        // notify the adapter, since returning true tells ItemTouchHelper the move took place.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
