/*
 * Small, always-indeterminate ProgressBar that can be created from code or from XML.
 */
package cn.com.solvovex.library.android.views.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 转圈的加载指示，显示时一直转动。
 */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        // Both constructors use the platform small-spinner style as the default; attributes from
        // XML take precedence over it.
        super(context, attrs, android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
    }
}
