// Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (Baidu search SDK).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Answer of a point-to-address search.
 */
public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;
    private String address;

    public ReverseGeoCodeResult(ERRORNO error, LatLng location) {
        super(error);
        this.location = location;
    }

    /** The address found, or null. */
    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
