// Stand-in for com.baidu.mapapi.search.core.VehicleInfo (Baidu search SDK): the bus or train of a
// transit step.
package com.baidu.mapapi.search.core;

/**
 * A line ridden in a transit step.
 */
public class VehicleInfo {

    private String uid;
    private String title;
    private int passStationNum;
    private int totalPrice;
    private int zonePrice;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getZonePrice() {
        return zonePrice;
    }
}
