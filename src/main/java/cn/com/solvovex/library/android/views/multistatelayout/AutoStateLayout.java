/*
 * Subclass of MultiStateLayout that adds no behaviour. Its three constructors pass straight to the
 * parent, so it switches states exactly as the parent does.
 */
package cn.com.solvovex.library.android.views.multistatelayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用于自动适配（AutoLayout）页面里的多状态布局，状态切换与 MultiStateLayout 相同。
 */
public class AutoStateLayout extends MultiStateLayout {

    public AutoStateLayout(Context context) {
        super(context);
    }

    public AutoStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
