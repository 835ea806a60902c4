// Stand-in for com.baidu.mapapi.search.route.TransitRouteResult (Baidu search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a transit route search.
 */
public class TransitRouteResult extends SearchResult {

    private final List<TransitRouteLine> routeLines = new ArrayList<>();

    public TransitRouteResult(ERRORNO error) {
        super(error);
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
