/*
 * Lets a floating action button be dragged inside its parent while keeping normal taps. DOWN
 * records the finger and view start points. MOVE switches to dragging once the finger passes the
 * touch slop and then moves the view. UP is swallowed only after a drag, so no click fires.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可拖动的悬浮按钮。拖动时跟随手指并限制在父容器内；移动距离小于触摸阈值时按点击处理。
 */
public class DragFloatingActionButton extends FloatingActionButton {
    /**
     * Raw screen coordinates stay fixed while the button moves, unlike coordinates relative to the
     * view, so the finger reference does not drift.
     */
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;
    private final int touchSlop;

    public DragFloatingActionButton(Context context) {
        this(context, null);
    }

    public DragFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: with a 16px slop, a move of 10 right and 14 down gives a distance of
                // about 17.2, so dragging starts.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging && parent != null) {
                    // The position is clamped to 0 through parent size minus button size. Example:
                    // parent width 1080, button 160, start 900 and dx 100 give 1000, which is
                    // clamped to 920.
                    setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight())));
                }
                // MOVE is always consumed, so the base class never sees moves, even before
                // dragging starts.
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Clears the pressed look from DOWN and consumes UP, so the click listener is
                    // not called.
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        // DOWN and the UP of a tap go to FloatingActionButton, which handles the pressed state and
        // the click.
        return super.onTouchEvent(event);
    }
}
