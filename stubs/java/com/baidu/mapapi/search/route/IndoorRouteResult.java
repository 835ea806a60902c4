// Stand-in for com.baidu.mapapi.search.route.IndoorRouteResult (Baidu search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Answer of a Indoor route search.
 */
public class IndoorRouteResult extends SearchResult {

    public IndoorRouteResult(ERRORNO error) {
        super(error);
    }
}
