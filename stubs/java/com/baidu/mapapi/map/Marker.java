// Stand-in for com.baidu.mapapi.map.Marker (Baidu map SDK).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker on the map.
 */
public class Marker extends Overlay {

    /**
     * Only the value is stored here; in the real Baidu SDK, changing a marker also updates it on
     * the drawn map.
     */
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final boolean draggable;
    private float alpha = 1f;

    Marker(BaiduMap map, int zIndex, LatLng position, BitmapDescriptor icon, String title, boolean draggable) {
        super(map, zIndex);
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
