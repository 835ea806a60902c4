/*
 * Implements a pull-to-refresh container around one content child. The header is laid out above
 * the top edge and the footer below the bottom edge, so they show only when the container's own
 * scrollY moves past 0. A vertical drag is intercepted only when idle and only when the content
 * cannot scroll further that way; moveBy then scrolls with damping and updates the header and
 * footer text. On release the container either holds at the header or footer height and calls
 * RefreshListener, or animates back to 0. The Scroller drives every animated move through
 * computeScroll.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

/**
 * 下拉刷新 / 上拉加载的弹性容器。
 * <p>
 * 布局里只放一个内容子视图（列表或滚动视图），容器在它上方放刷新头、下方放加载尾。内容滚到顶后继续下拉，
 * 或滚到底后继续上拉，容器自身随手指滚动（下拉时 scrollY 为负）。松手时超过头/尾高度即进入刷新或加载状态，
 * 回调 RefreshListener，直到调用 finishRefresh（或同义的 stopRefresh 等）才收回。
 * <p>
 * setRefreshMode 是位标记：1 允许下拉刷新，2 允许上拉加载，3 两者都可，0 都不可（仍可弹性拉动）。
 */
public class ElasticLayout extends ViewGroup {

    /** 容器模式 */
    public static class Mode {
        /** 只弹性拉动，不触发刷新 */
        public static final int ElasticMode = 0;
        /** 拉过头/尾高度后松手触发刷新或加载（默认） */
        public static final int RefreshMode = 1;
    }

    /**
     * Bit flags for refreshMode; both are set by default, so the value 3 enables both directions.
     */
    private static final int REFRESH_PULL_DOWN = 1;
    private static final int REFRESH_PULL_UP = 2;

    /** 拉动的阻尼：手指移动的距离只有一半作用到容器上 */
    private static final float DAMPING = 0.5f;

    /**
     * Any state other than idle blocks new drags in onInterceptTouchEvent. Refreshing and loading
     * differ only in which end is held open.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;

    /**
     * The first child that is neither header nor footer, chosen after inflation. It stays null
     * when the layout supplies none, and every use checks for that.
     */
    private View contentView;
    /**
     * Header and footer are added in the constructor, before the XML children, so the content
     * comes after them in child order.
     */
    private RefreshHeader header;
    private TextView footerView;

    /**
     * Both mode and the refreshMode bits must allow a direction for canRefresh or canLoadMore to
     * pass.
     */
    private int mode = Mode.RefreshMode;
    private int refreshMode = REFRESH_PULL_DOWN | REFRESH_PULL_UP;
    private int state = STATE_IDLE;
    /** 头部已显示“松开刷新” */
    private boolean releaseShown;

    private RefreshListener refreshListener;
    private ScrollListener scrollListener;

    /**
     * Animates scrollY for holds and resets, and computeScroll reads it on each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * downY is where the gesture began and is used for the slop test; lastY is the previous finger
     * position and is used for the delta of each move.
     */
    private float downY;
    private float lastY;
    private boolean dragging;

    public ElasticLayout(Context context) {
        this(context, null);
    }

    public ElasticLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new DefaultHeader(context);
        addView(header.getView());
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // 16dp of vertical padding; at density 3.0 that is 48px above and below the footer text.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText(R.string.elastic_footer_pull);
        addView(footerView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added. Header and footer are skipped by identity, so the
        // first other child becomes the content, and any later children are neither measured nor
        // laid out here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footerView) {
                contentView = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given sizes are taken as final whatever the spec mode, so wrap_content behaves like
        // match_parent.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Header and footer get unlimited height and report their natural height, which sets how
        // far a pull must go to trigger.
        int freeHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.getView().measure(childWidthSpec, freeHeightSpec);
        footerView.measure(childWidthSpec, freeHeightSpec);
        if (contentView != null) {
            // The content fills the container exactly, so its own scrolling decides when the
            // container may start pulling.
            contentView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View headerView = header.getView();
        // Example: a 120px header spans -120 to 0, and a scrollY of -120 shows it fully. The
        // footer likewise starts at the bottom edge.
        headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
    }

    //region 触摸
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh, with the drag flag cleared and both reference points
                // reset.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Drags start only when idle, so touches go to the content while refreshing or
                // loading.
                if (Math.abs(dy) > touchSlop && state == STATE_IDLE) {
                    // A downward move (dy > 0) counts only when the content is already at its top,
                    // and an upward move only when it is at its bottom; otherwise the content
                    // keeps scrolling. && binds tighter than ||, so each direction pairs with its
                    // own check.
                    if (dy > 0 && !canContentScroll(-1) || dy < 0 && !canContentScroll(1)) {
                        dragging = true;
                        // lastY restarts at the interception point, so the distance already moved
                        // within the slop is not applied to the container.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes over the rest of the gesture, and later events arrive in
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN keeps later moves coming here when no child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down makes lastY minus y negative, so scrollY goes negative and
                // the header shows. Example: 30px down gives (int)(-30 * 0.5) = -15. Truncation
                // toward zero turns a 1px move into 0.
                int delta = (int) ((lastY - ev.getY()) * DAMPING);
                lastY = ev.getY();
                moveBy(delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // CANCEL counts like UP, so an interrupted pull still triggers or snaps back.
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canContentScroll(int direction) {
        // A direction of -1 asks whether the content can scroll toward its top, and 1 toward its
        // bottom.
        return contentView != null && contentView.canScrollVertically(direction);
    }

    /** 按手指移动滚动容器，并更新头部的提示状态 */
    private void moveBy(int deltaY) {
        if (scrollListener != null) {
            // The listener gets the position before the step together with the step itself.
            scrollListener.onScroll(getScrollX(), getScrollY(), 0, deltaY);
        }
        scrollBy(0, deltaY);
        // Any move marks pulling, and release later sets the next state.
        state = STATE_PULLING;
        int y = getScrollY();
        if (y < 0 && canRefresh()) {
            // Uses the laid-out height. Example: with a 120px header, scrollY -119 is not beyond
            // and -120 is.
            boolean beyond = -y >= header.getView().getHeight();
            // releaseShown makes each header hook run once per crossing instead of on every move.
            if (beyond && !releaseShown) {
                releaseShown = true;
                header.showReleaseState();
            } else if (!beyond && releaseShown) {
                releaseShown = false;
                header.showPullBackState();
            }
        } else if (y > 0 && canLoadMore()) {
            // The footer text is set on every move and switches to the release text once scrollY
            // reaches the footer height.
            footerView.setText(y >= footerView.getHeight() ? R.string.elastic_footer_release : R.string.elastic_footer_pull);
        }
    }

    /** 松手：超过头/尾高度且允许时进入刷新/加载，否则弹回 */
    private void release() {
        int y = getScrollY();
        int headerHeight = header.getView().getHeight();
        int footerHeight = footerView.getHeight();
        // Uses the same threshold that moveBy used for the release text, plus the permission
        // check. Anything short of that goes to the else branch and animates back.
        if (y < 0 && -y >= headerHeight && canRefresh()) {
            state = STATE_REFRESHING;
            header.showRefreshingState();
            // Holds the header fully in view until finishRefresh or stopRefresh is called.
            smoothScrollTo(-headerHeight);
            // The state is set before the callback, so a listener that calls finishRefresh at once
            // ends idle.
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (y > 0 && y >= footerHeight && canLoadMore()) {
            state = STATE_LOADING;
            footerView.setText(R.string.elastic_footer_loading);
            // Mirrors the header case and holds the footer in view at its own height.
            smoothScrollTo(footerHeight);
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        } else {
            // Also reached in elastic mode and when a pull stops short, returning the container to
            // idle.
            reset();
        }
    }

    private boolean canRefresh() {
        // Example: refreshMode 2 has bit 1 clear, so pulling down still moves the container but
        // never refreshes.
        return mode == Mode.RefreshMode && (refreshMode & REFRESH_PULL_DOWN) != 0;
    }

    private boolean canLoadMore() {
        return mode == Mode.RefreshMode && (refreshMode & REFRESH_PULL_UP) != 0;
    }

    private void smoothScrollTo(int y) {
        // Stops any running animation, so the new target replaces it instead of competing with it.
        scroller.forceFinished(true);
        // Moves by the gap to the target over 250 ms; going from -150 to -120 is a 30px move.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
        // Schedules a frame so computeScroll starts reading positions from the scroller.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation ends, which stops the frame loop.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (scrollListener != null) {
                // The reported delta is the gap to the scroller's new position, matching the shape
                // moveBy reports.
                scrollListener.onScroll(getScrollX(), getScrollY(), 0, y - getScrollY());
            }
            scrollTo(0, y);
            postInvalidateOnAnimation();
        }
    }

    /** 收回头尾，回到初始状态 */
    private void reset() {
        state = STATE_IDLE;
        // Clearing releaseShown lets the next pull show the release text again.
        releaseShown = false;
        header.resetState();
        footerView.setText(R.string.elastic_footer_pull);
        smoothScrollTo(0);
    }
    //endregion

    //region 对外方法
    public void setMode(int mode) {
        // ElasticMode disables both triggers whatever refreshMode holds.
        this.mode = mode;
    }

    /**
     * @param refreshMode 1 下拉刷新，2 上拉加载，3 两者，0 都不可
     */
    public void setRefreshMode(int refreshMode) {
        // Read on every move and release, so a change takes effect on the next drag.
        this.refreshMode = refreshMode;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** 换上自定义的刷新头 */
    public void setHeader(RefreshHeader refreshHeader) {
        // The new header view goes to the end of the child list. contentView is unaffected because
        // onFinishInflate has already chosen it.
        removeView(header.getView());
        header = refreshHeader;
        addView(header.getView());
        // Puts the new header in its pull state before it is first shown.
        header.resetState();
        requestLayout();
    }

    /** 结束刷新或加载，头尾收回 */
    public void finishRefresh() {
        // Animated return. reset calls smoothScrollTo(0), so finishing during the hold animation
        // replaces that animation.
        reset();
    }

    /** 同 finishRefresh */
    public void onRefreshComplete() {
        finishRefresh();
    }

    /** 结束上拉加载，同 finishRefresh */
    public void finishLoading() {
        finishRefresh();
    }

    /** 立即结束刷新或加载，不做收回动画 */
    public void stopRefresh() {
        // Unlike finishRefresh, this cancels any animation and jumps straight to 0, so no
        // computeScroll frames or scroll listener calls follow.
        scroller.forceFinished(true);
        state = STATE_IDLE;
        releaseShown = false;
        header.resetState();
        footerView.setText(R.string.elastic_footer_pull);
        scrollTo(0, 0);
    }

    /** 同 stopRefresh */
    public void stopRefreshing() {
        stopRefresh();
    }
    //endregion

    /**
     * 刷新回调。下拉刷新 onRefresh，上拉加载 onLoadMore；也可以只覆写
     * onPullDownToRefresh / onPullUpToRefresh 这一对名字。
     */
    public interface RefreshListener {
        default void onRefresh() {
            // The defaults link the two naming styles. Overriding onRefresh skips
            // onPullDownToRefresh, overriding only the pull methods still gets them called through
            // these defaults, and overriding neither does nothing.
            onPullDownToRefresh();
        }

        default void onLoadMore() {
            onPullUpToRefresh();
        }

        default void onPullDownToRefresh() {
        }

        default void onPullUpToRefresh() {
        }
    }

    /** 同 RefreshListener */
    public interface OnRefreshListener extends RefreshListener {
    }

    /**
     * 容器自身滚动时回调：scrollX / scrollY 为当前位置，deltaX / deltaY 为这一步将要滚动的距离。
     * 下拉时位置为负。
     */
    public interface ScrollListener {
        void onScroll(int scrollX, int scrollY, int deltaX, int deltaY);
    }

    /** 同 ScrollListener */
    public interface OnScrollListener extends ScrollListener {
    }

    /**
     * 刷新头：由布局建成，子类在各个状态钩子里改变自己的显示。
     */
    public abstract static class RefreshHeader {

        protected final Context context;
        private final View view;

        public RefreshHeader(Context context, @LayoutRes int layoutId) {
            this.context = context;
            // Inflated without a parent, so layout params are set by hand: full width and natural
            // height.
            this.view = LayoutInflater.from(context).inflate(layoutId, null, false);
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Called from the base constructor before a subclass's field initializers run, so
            // fields set in onViewCreated must not have initializers that would overwrite them.
            onViewCreated(view);
        }

        public View getView() {
            return view;
        }

        /** 视图建好后调用一次 */
        protected abstract void onViewCreated(View view);

        /** 开始下拉，未到松开的距离 */
        protected abstract void showPullDownState();

        /** 正在刷新 */
        protected abstract void showRefreshingState();

        /** 已拉过头部高度，松开即刷新 */
        protected abstract void showReleaseState();

        /** 拉过后又退回到头部高度以内 */
        protected abstract void showPullBackState();

        /** 回到初始样子 */
        public void resetState() {
            // Resetting reuses the pull state by default, and subclasses may override it for a
            // separate idle look.
            showPullDownState();
        }
    }

    /** 默认刷新头：一行提示文字 */
    private static class DefaultHeader extends RefreshHeader {

        private TextView tipTv;

        DefaultHeader(Context context) {
            // The layout must contain tv_elastic_tip, which onViewCreated looks up.
            super(context, R.layout.layout_elastic_header);
        }

        @Override
        protected void onViewCreated(View view) {
            tipTv = (TextView) view.findViewById(R.id.tv_elastic_tip);
            // Sets the initial text; this runs during construction.
            showPullDownState();
        }

        @Override
        protected void showPullDownState() {
            tipTv.setText(R.string.elastic_header_pull);
        }

        @Override
        protected void showRefreshingState() {
            tipTv.setText(R.string.elastic_header_refreshing);
        }

        @Override
        protected void showReleaseState() {
            tipTv.setText(R.string.elastic_header_release);
        }

        @Override
        protected void showPullBackState() {
            // Pulling back inside the header height reuses the initial pull text.
            tipTv.setText(R.string.elastic_header_pull);
        }
    }
}
