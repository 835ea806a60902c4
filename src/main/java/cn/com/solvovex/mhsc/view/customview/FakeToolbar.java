/*
 * Draws a header bar whose background opacity is either fixed at full or driven by the vertical
 * offset of a bound NestedScrollView. setMode, show and the scroll callback registered by
 * bindScrollView all pass a fraction to updateAlpha. updateAlpha stores the fraction, paints the
 * background with it clamped to 0–1, and forwards the raw value to the AlphaListener. The scroll
 * callback reads the shared mode field, so switching back to MODE_SOLID stops scroll updates
 * without unbinding.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.com.solvovex.mhsc.R;

/**
 * 页面内自绘的标题栏。
 * <p>
 * MODE_SOLID（默认）时背景不透明；MODE_SCROLL 时绑定一个滚动视图，背景的不透明度随滚动距离变化：
 * 不透明度 = scrollY / 标题栏高度（超过 1 时背景按 1 画，但回调照报原值）。每次变化都通知 AlphaListener。
 */
public class FakeToolbar extends FrameLayout {

    public static final int MODE_SOLID = 1;
    public static final int MODE_SCROLL = 2;

    private int mode = MODE_SOLID;
    private float fraction = 1f;
    private AlphaListener alphaListener;

    public FakeToolbar(Context context) {
        this(context, null);
    }

    public FakeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            // The primary color is used only when XML attributes supplied no background.
            setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorPrimary)));
        }
    }

    /**
     * @param mode MODE_SOLID 或 MODE_SCROLL
     */
    public void setMode(int mode) {
        this.mode = mode;
        // Switching mode resets opacity: transparent for scroll mode and opaque for solid mode,
        // reported with updateByScroll false.
        updateAlpha(mode == MODE_SCROLL ? 0f : 1f, false);
    }

    /** 背景随此滚动视图的位置变化（MODE_SCROLL 时） */
    public void bindScrollView(NestedScrollView scrollView) {
        // This replaces any listener previously set on the scroll view.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mode == MODE_SCROLL) {
                    // getHeight is 0 before layout, and taking the max with 1 keeps the division
                    // finite. With height 100, scrollY 50 gives 0.5 (alpha 127), while scrollY 250
                    // gives 2.5, drawn as 255 but reported as 2.5.
                    updateAlpha(scrollY / (float) Math.max(getHeight(), 1), true);
                }
            }
        });
    }

    /** 显示标题栏，并按当前不透明度重画背景 */
    public void show() {
        setVisibility(VISIBLE);
        setTranslationY(0);
        // Reapplies the last stored fraction and notifies the listener again with updateByScroll
        // false.
        updateAlpha(fraction, false);
    }

    public void setOnAlphaChangedListener(AlphaListener alphaListener) {
        this.alphaListener = alphaListener;
    }

    private void updateAlpha(float fraction, boolean updateByScroll) {
        this.fraction = fraction;
        Drawable background = getBackground();
        if (background != null) {
            // mutate keeps the alpha change from spreading to other drawables that share this
            // drawable's state. A negative fraction from overscroll draws fully transparent.
            background.mutate().setAlpha((int) (255 * Math.min(Math.max(fraction, 0f), 1f)));
        }
        if (alphaListener != null) {
            alphaListener.onAlphaChanged(fraction, updateByScroll);
        }
    }

    /** 不透明度变化回调：fraction 为 0 时全透明，1 及以上全不透明 */
    public interface AlphaListener {
        void onAlphaChanged(float fraction, boolean updateByScroll);
    }
}
