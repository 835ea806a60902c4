// Stand-in for com.baidu.mapapi.map.Polyline (Baidu map SDK).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A line on the map.
 */
public class Polyline extends Overlay {

    private final List<LatLng> points;
    private final int width;
    private final int color;

    Polyline(BaiduMap map, int zIndex, List<LatLng> points, int width, int color) {
        super(map, zIndex);
        this.points = points;
        this.width = width;
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
