/*
 * FrameLayout that switches between its own children and one status panel, built on first use,
 * holding a spinner, a message and a button. Each non-content show method records its state
 * constant and calls showState. showState creates the panel if needed, makes it the only visible
 * child and configures its three parts. showContent reverses this by hiding the panel and showing
 * every other child. The panel is added as the last child, so index-based child access also sees
 * it.
 */
package cn.com.solvovex.library.android.views.multistatelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 多状态布局：内容、加载中、空、错误、已取消、成功。
 * <p>
 * 布局里写在它内部的子视图就是内容；其余状态由一块居中的状态视图（进度圈、提示文字、按钮）
 * 显示，此时内容隐藏。showContent 隐藏状态视图，重新显示内容。
 */
public class MultiStateLayout extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_CANCEL = 4;
    public static final int STATE_SUCCESS = 5;

    /**
     * The last state requested. It starts as content before any call.
     */
    private int state = STATE_CONTENT;

    /**
     * Null until the first non-content state is shown; the three views below are created together
     * with it.
     */
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private TextView messageView;
    private Button actionButton;

    public MultiStateLayout(Context context) {
        super(context);
    }

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    public void showContent() {
        state = STATE_CONTENT;
        // Every child other than the panel becomes VISIBLE, so a content child that was hidden
        // before the switch is shown again.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == stateView ? GONE : VISIBLE);
        }
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String message) {
        showState(STATE_LOADING, true, message, null, null);
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    public void showEmpty(String message) {
        showState(STATE_EMPTY, false, message, null, null);
    }

    /**
     * 显示错误信息和“重试”按钮。
     */
    public void showError(String message, OnClickListener retryListener) {
        showState(STATE_ERROR, false, message, "重试", retryListener);
    }

    /**
     * 请求被取消：显示提示和“重试”按钮。
     */
    public void showCancel(OnClickListener retryListener) {
        showState(STATE_CANCEL, false, "请求已取消", "重试", retryListener);
    }

    /**
     * 显示成功信息和“确定”按钮。
     */
    public void showSuccess(String message, OnClickListener listener) {
        showState(STATE_SUCCESS, false, message, "确定", listener);
    }

    private void showState(int newState, boolean progress, String message, String action, OnClickListener listener) {
        state = newState;
        // Must run before the loop, so the panel already exists as a child and can be picked out
        // by identity.
        ensureStateView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == stateView ? VISIBLE : GONE);
        }
        progressBar.setVisibility(progress ? VISIBLE : GONE);
        messageView.setText(message);
        // Null or empty text hides the message line, so showLoading("") shows only the spinner.
        messageView.setVisibility(message == null || message.isEmpty() ? GONE : VISIBLE);
        if (action == null) {
            actionButton.setVisibility(GONE);
            // Clearing the listener keeps the hidden button from holding a callback from an
            // earlier state.
            actionButton.setOnClickListener(null);
        } else {
            actionButton.setText(action);
            actionButton.setOnClickListener(listener);
            actionButton.setVisibility(VISIBLE);
        }
    }

    private void ensureStateView() {
        if (stateView != null) {
            return;
        }
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        // Clickable, so touches on the panel are consumed instead of passing to views beneath it.
        stateView.setClickable(true);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        stateView.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; at density 2.0 that is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        stateView.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        actionButton = new Button(context);
        stateView.addView(actionButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Added last, so it is drawn above any content child.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
