// Stand-in for com.baidu.mapapi.search.route.MassTransitRouteResult (Baidu search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Answer of a MassTransit route search.
 */
public class MassTransitRouteResult extends SearchResult {

    public MassTransitRouteResult(ERRORNO error) {
        super(error);
    }
}
