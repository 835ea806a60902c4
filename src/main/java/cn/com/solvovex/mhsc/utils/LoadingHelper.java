/*
 * Drives one view as a loading indicator. showState records the state, makes the view visible only
 * for STATE_LOADING, and can start an endless rotation. hide resets the state to 0 and clears the
 * animation but leaves visibility as it is. swapViews is a standalone helper that makes one view
 * visible and the other gone.
 */
package cn.com.solvovex.mhsc.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 在页面里的一个视图上表示“正在加载”：STATE_LOADING 让视图显示出来，STATE_REFRESHING 只让视图原地转动
 * （如刷新按钮）；animate 为 true 时视图不停旋转，hide 停止旋转。
 * （弹出加载框的是 models.loading.helper.LoadingHelper。）
 */
public class LoadingHelper {
    public static final int STATE_LOADING = 1;
    public static final int STATE_REFRESHING = 2;

    private final View view;
    private int state;

    public LoadingHelper(View view) {
        this.view = view;
    }

    public void showState(int state, boolean animate) {
        this.state = state;
        if (state == STATE_LOADING) {
            view.setVisibility(View.VISIBLE);
        }
        if (animate) {
            // The pivot is at 50% of the view's own width and height, so it spins about its
            // centre: one linear turn per second, repeating until hide.
            RotateAnimation rotation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(1000);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            view.startAnimation(rotation);
        }
    }

    /**
     * 当前状态，未 showState 过或已 hide 时为 0
     */
    public int getState() {
        return state;
    }

    public void hide() {
        state = 0;
        view.clearAnimation();
    }

    /**
     * 显示 show，收起 hide（如卡片由背面翻到正面）
     */
    public static void swapViews(View show, View hide) {
        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.GONE);
    }
}
