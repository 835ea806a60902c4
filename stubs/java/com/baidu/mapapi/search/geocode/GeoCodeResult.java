// Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult (Baidu search SDK).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Answer of an address-to-point search.
 */
public class GeoCodeResult extends SearchResult {

    private LatLng location;

    public GeoCodeResult(ERRORNO error) {
        super(error);
    }

    public LatLng getLocation() {
        return location;
    }
}
