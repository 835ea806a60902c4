// Stand-in for com.baidu.mapapi.map.MapStatus (Baidu map SDK).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A map's centre, zoom level and the rectangle it shows.
 */
public class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, int widthPx, int heightPx) {
        this.target = target;
        this.zoom = zoom;
        // At level 18 a pixel covers about one metre; each level up halves that.
        double metresPerPixel = Math.pow(2, 18 - zoom);
        double halfHeightDeg = heightPx / 2.0 * metresPerPixel / 111320.0;
        double cos = Math.max(0.01, Math.cos(Math.toRadians(target.latitude)));
        double halfWidthDeg = widthPx / 2.0 * metresPerPixel / (111320.0 * cos);
        this.bound = new LatLngBounds(
                new LatLng(target.latitude + halfHeightDeg, target.longitude + halfWidthDeg),
                new LatLng(target.latitude - halfHeightDeg, target.longitude - halfWidthDeg));
    }
}
