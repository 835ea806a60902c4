// Stand-in for com.baidu.mapapi.search.busline.BusLineSearchOption (Baidu search SDK).
package com.baidu.mapapi.search.busline;

/**
 * Which bus line to look up: the city and the line's uid.
 */
public class BusLineSearchOption {
    String city;
    String uid;

    public BusLineSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        this.uid = uid;
        return this;
    }
}
