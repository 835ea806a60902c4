// Stand-in for com.baidu.mapapi.search.core.RouteStep (Baidu search SDK).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * One step of a route: where it starts and ends, what to do, its length and time.
 */
public class RouteStep {

    private RouteNode entrance;
    private RouteNode exit;
    private String instructions;
    private int distance;
    private int duration;
    private List<LatLng> wayPoints;

    public RouteNode getEntrance() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

    public String getInstructions() {
        return instructions;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** Time in seconds. */
    public int getDuration() {
        return duration;
    }

    /** The points the step passes, or null. */
    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
