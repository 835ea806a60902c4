// Stand-in for SinaRefreshView (com.lcodecore:tkrefreshlayout): a header with an arrow and a text line showing the pull-down text.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Refreshing and release texts are only stored, never shown; the library's header shows them while
 * pulling and refreshing.
 */
public class SinaRefreshView extends LinearLayout {

    private final ImageView arrow;
    private final TextView text;
    private String refreshingStr;
    private String releaseRefreshStr;

    public SinaRefreshView(Context context) {
        super(context);
        arrow = new ImageView(context);
        text = new TextView(context);
        addView(arrow);
        addView(text);
    }

    public void setRefreshingStr(String refreshingStr) {
        this.refreshingStr = refreshingStr;
    }

    public void setPullDownStr(String pullDownStr) {
        text.setText(pullDownStr);
    }

    public void setReleaseRefreshStr(String releaseRefreshStr) {
        this.releaseRefreshStr = releaseRefreshStr;
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}
