// Stand-in for com.baidu.mapapi.map.MapStatusUpdate (Baidu map SDK).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of a map's centre and/or zoom.
 */
public class MapStatusUpdate {

    static final float MIN_ZOOM = 4, MAX_ZOOM = 21;

    private final LatLng newTarget;
    private final Float newZoom;
    private final float zoomDelta;

    MapStatusUpdate(LatLng newTarget, Float newZoom, float zoomDelta) {
        this.newTarget = newTarget;
        this.newZoom = newZoom;
        this.zoomDelta = zoomDelta;
    }

    LatLng target(MapStatus current) {
        return newTarget != null ? newTarget : current.target;
    }

    float zoom(MapStatus current) {
        float z = newZoom != null ? newZoom : current.zoom + zoomDelta;
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
