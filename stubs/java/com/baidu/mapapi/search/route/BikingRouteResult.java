// Stand-in for com.baidu.mapapi.search.route.BikingRouteResult (Baidu search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a biking route search.
 */
public class BikingRouteResult extends SearchResult {

    private final List<BikingRouteLine> routeLines = new ArrayList<>();

    public BikingRouteResult(ERRORNO error) {
        super(error);
    }

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
