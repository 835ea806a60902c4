// Stand-in for com.baidu.location.BDLocation (Baidu location SDK).
package com.baidu.location;

/**
 * One location fix. Its type tells how it was made; 62 means no fix could be made.
 */
public class BDLocation {

    /** Made from satellites. */
    public static final int TypeGpsLocation = 61;
    /** No fix: nothing to locate from. */
    public static final int TypeCriteriaException = 62;
    /** Made from the network (cells / Wi-Fi). */
    public static final int TypeNetWorkLocation = 161;

    public static final int LOCATION_WHERE_UNKNOW = 2;
    public static final int LOCATION_WHERE_IN_CN = 1;
    public static final int LOCATION_WHERE_OUT_CN = 0;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;

    public BDLocation(int locType, double latitude, double longitude, float radius) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy, in metres. */
    public float getRadius() {
        return radius;
    }

    /** City of the fix; there is no address lookup here, so null. */
    public String getCity() {
        return null;
    }

    /** Address of the fix; there is no address lookup here, so null. */
    public String getAddrStr() {
        return null;
    }

    /** Whether the fix lies within China's extent (unknown without a fix). */
    public int getLocationWhere() {
        if (locType != TypeGpsLocation && locType != TypeNetWorkLocation) {
            return LOCATION_WHERE_UNKNOW;
        }
        boolean inCn = latitude >= 3.86 && latitude <= 53.55 && longitude >= 73.66 && longitude <= 135.05;
        return inCn ? LOCATION_WHERE_IN_CN : LOCATION_WHERE_OUT_CN;
    }
}
