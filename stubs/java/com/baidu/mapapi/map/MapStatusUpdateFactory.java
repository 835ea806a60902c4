// Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory (Baidu map SDK).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Makes map status changes.
 */
public class MapStatusUpdateFactory {

    /** Centre on point, keeping the zoom. */
    public static MapStatusUpdate newLatLng(LatLng point) {
        return new MapStatusUpdate(point, null, 0);
    }

    /** Centre on the middle of bounds at the largest level that shows the whole of it on a phone screen. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        double spanMetres = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude) * 111320.0;
        // About 1000 px across at one metre per pixel on level 18.
        float zoom = spanMetres <= 0 ? MapStatusUpdate.MAX_ZOOM : (float) Math.floor(18 - Math.log(spanMetres / 1000.0) / Math.log(2));
        return new MapStatusUpdate(center, zoom, 0);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom, 0);
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return new MapStatusUpdate(null, null, amount);
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(null, null, 1);
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(null, null, -1);
    }
}
