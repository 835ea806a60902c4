/*
 * Shared drawing for route overlays. setData stores a route, and buildOptions turns it into a
 * start marker, an end marker and one polyline through every step's way points. zoomToSpan reads
 * the inherited overlays list, not routeLine, so it only reflects what has already been drawn.
 */
package cn.com.solvovex.mhsc.models.baidu.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车、步行、骑行路线覆盖物的共同部分：起终点标记加一条沿途折线
 */
abstract class RouteLineOverlay<T extends RouteLine> extends BaseOverlayManager {
    private T routeLine;

    RouteLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 设置路线数据，下次 redraw 时生效
     */
    public void setData(T routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * 起点图标，返回 null 时使用默认图标
     */
    public BitmapDescriptor getStartIcon() {
        return null;
    }

    /**
     * 终点图标，返回 null 时使用默认图标
     */
    public BitmapDescriptor getEndIcon() {
        return null;
    }

    @Override
    public final List<OverlayOptions> buildOptions() {
        if (routeLine == null) {
            // With no route set, this returns null rather than an empty list.
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        List<LatLng> points = new ArrayList<LatLng>();
        // Way points from all steps are joined in step order into a single line, and steps with
        // null way points are skipped.
        List<? extends RouteStep> steps = routeLine.getAllStep();
        if (steps != null) {
            for (RouteStep step : steps) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        if (routeLine.getStarting() != null) {
            BitmapDescriptor icon = getStartIcon();
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
                    .icon(icon != null ? icon : BitmapDescriptorFactory.defaultMarker()).zIndex(10));
        }
        if (routeLine.getTerminal() != null) {
            BitmapDescriptor icon = getEndIcon();
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                    .icon(icon != null ? icon : BitmapDescriptorFactory.defaultMarker()).zIndex(10));
        }
        // A line needs at least two points, so a route with zero or one way point gets markers
        // only.
        if (points.size() >= 2) {
            // An alpha of 178 out of 255 is about 70% opaque, so map detail shows through the blue
            // line.
            options.add(new PolylineOptions().points(points).width(10)
                    .color(Color.argb(178, 0, 78, 255)).zIndex(0));
        }
        return options;
    }

    /**
     * 缩放地图，使整条路线（含折线）都在视野内
     */
    public void zoomToSpan() {
        // Does not move the camera when no map is set or nothing has been drawn yet.
        if (map == null || overlays.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Only markers and polylines count. The bounds cover every vertex, so a route that bends
        // outside its endpoints is still fully in view.
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                }
            }
        }
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks unconsumed; polyline clicks are treated the same
        // way below.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
