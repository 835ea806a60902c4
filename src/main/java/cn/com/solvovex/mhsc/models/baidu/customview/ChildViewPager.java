/*
 * ViewPager placed inside a SlidingUpPanelLayout. On touch down it asks its parent not to
 * intercept and turns off the panel's touch handling, and on up or cancel it turns that back on.
 * An up that stays within touch slop of the down point counts as a tap and reports the current
 * page index instead of reaching the pager.
 */
package cn.com.solvovex.mhsc.models.baidu.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * 嵌在上滑面板里的广告轮播：拖动时不让父容器拦截，轻点时回调当前页
 */
public class ChildViewPager extends ViewPager {
    private OnSingleTouchListener onSingleTouchListener;
    private SlidingUpPanelLayout panelLayout;
    private float downX, downY;
    private final int touchSlop;

    public ChildViewPager(Context context) {
        this(context, null);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.onSingleTouchListener = listener;
    }

    /**
     * 关联外层上滑面板，拖动轮播时面板不跟着滑动
     */
    public void setPanelLayout(SlidingUpPanelLayout panelLayout) {
        this.panelLayout = panelLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // This holds for the rest of the gesture, so a horizontal swipe is not taken over
                // by a scrolling container.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (panelLayout != null) {
                    panelLayout.setTouchEnabled(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (panelLayout != null) {
                    panelLayout.setTouchEnabled(true);
                }
                // Example: with a slop of 8, a down at x=100 and an up at x=104 is a tap, while an
                // up at x=120 is a swipe handled by ViewPager. A listener and a non-empty adapter
                // are also required; otherwise the event falls through.
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                        && onSingleTouchListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
                    onSingleTouchListener.onSingleTouch(getCurrentItem());
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(int position);
    }
}
