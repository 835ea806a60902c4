// Stand-in for com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener (Baidu search SDK).
package com.baidu.mapapi.search.busline;

/**
 * Hears the answer of a bus line search.
 */
public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
