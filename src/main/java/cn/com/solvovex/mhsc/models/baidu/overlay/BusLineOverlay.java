/*
 * Draws one bus line on a Baidu map as a numbered marker for every station, followed by a single
 * polyline through the waypoints of all route steps. Callers set the route with setBusLine and
 * then call redraw. Markers are built first, so a clicked marker's index in overlays equals its
 * station's index, which onMarkerClick passes on to onStationClick.
 */
package cn.com.solvovex.mhsc.models.baidu.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一条公交详细路线的覆盖物
 *
 */
public class BusLineOverlay extends BaseOverlayManager {

    private BusLineResult busLine = null;
    private Context context;

    public BusLineOverlay(Context c,BaiduMap baiduMap) {
        super(baiduMap);
        context = c;
    }

    @Override
    public final List<OverlayOptions> buildOptions() {
        // Returning null makes redraw draw nothing, after it has already cleared the previous
        // line.
        if (busLine == null || busLine.getStations() == null)
            return null;

        List<OverlayOptions> overlayOptionses = new ArrayList<OverlayOptions>();

        for (int i = 0; i < busLine.getStations().size(); i++) {
            BusLineResult.BusStation station = busLine.getStations().get(i);

            TextView tv = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Labels are one-based while zIndex is zero-based. For example, the third station (i =
            // 2) shows "3" and gets zIndex 2, so later stations get higher zIndex values.
            tv.setText("" + (i + 1));
            tv.setLayoutParams(lp);
            tv.setBackgroundResource(R.mipmap.icon_station_no);
            tv.setTextColor(0xffffffff);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,20 );

            tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);

            // The TextView is rendered into a bitmap icon, which the 0.5 anchor centres on the
            // station's location.
            MarkerOptions marker = new MarkerOptions().position(station.getLocation())
                    .anchor(0.5f, 0.5f).zIndex(i)
                    .icon(BitmapDescriptorFactory.fromView(tv));
            overlayOptionses.add(marker);

        }
        List<LatLng> points = new ArrayList<LatLng>();
        // The waypoints of all steps are joined in step order into one polyline. Steps without
        // waypoints are skipped, and if there are no points at all, no polyline is added.
        for (BusLineResult.BusStep step : busLine.getSteps()) {
            if (step.getWayPoints() != null)
                points.addAll(step.getWayPoints());
        }

        if (points.size() > 0) {
            // Alpha 178 of 255 makes the line about 70% opaque.
            OverlayOptions polyline = new PolylineOptions().width(10)
                    .color(Color.argb(178, 0, 78, 255)).points(points);
            overlayOptionses.add(polyline);
        }

        return overlayOptionses;
    }

    /**
     * 覆写此方法以改变默认点击行为
     *
     * @param index
     *            站点在busLine.getStations()中的索引
     */
    public boolean onStationClick(int index) {
        if (busLine.getStations() != null) {
            busLine.getStations().get(index);
        }
        return false;
    }

    /**
     * 设置路线数据
     *
     * @param line
     *            路线数据
     */
    public void setBusLine(BusLineResult line) {
        this.busLine = line;
    }

    /*------------------------------------overrides-----------------------------------*/

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Markers from other overlays on the same map fall through and return false.
        if (overlays != null && overlays.contains(marker)) {
            return onStationClick(overlays.indexOf(marker));
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;

    }

}
