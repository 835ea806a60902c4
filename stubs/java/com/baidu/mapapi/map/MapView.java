// Stand-in for com.baidu.mapapi.map.MapView (Baidu map SDK): no tiles are drawn here; the view is a
// plain frame whose BaiduMap keeps the map's state (centre, zoom, overlays) for the code to read.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The map view.
 */
public class MapView extends FrameLayout {

    /** Width of the scale bar, in dp. */
    private static final int SCALE_BAR_DP = 60;

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    /** Width of the scale bar, in pixels. */
    public int getScaleControlViewWidth() {
        return Math.round(SCALE_BAR_DP * getResources().getDisplayMetrics().density);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
