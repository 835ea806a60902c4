// Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK).
package com.baidu.location;

/**
 * How a location client locates.
 */
public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Coordinate system of the fixes, e.g. "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; below 1000 only one fix is made. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
