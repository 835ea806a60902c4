// Stand-in for com.baidu.navisdk.adapter.BNRoutePlanNode (Baidu navigation SDK).
package com.baidu.navisdk.adapter;

import java.io.Serializable;

/**
 * A point of a navigation route: longitude, latitude, name, description, coordinate system.
 */
public class BNRoutePlanNode implements Serializable {

    public enum CoordinateType {
        WGS84, GCJ02, BD09LL, BD09_MC
    }

    private double longitude;
    private double latitude;
    private String name;
    private String description;
    private CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description,
                           CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = coordinateType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }
}
