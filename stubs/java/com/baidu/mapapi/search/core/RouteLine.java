// Stand-in for com.baidu.mapapi.search.core.RouteLine (Baidu search SDK).
package com.baidu.mapapi.search.core;

import java.util.List;

/**
 * A route: start, end, steps, length and time.
 */
public class RouteLine<T extends RouteStep> {

    private RouteNode starting;
    private RouteNode terminal;
    private List<T> steps;
    private int distance;
    private int duration;
    private String title;

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** Time in seconds. */
    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }
}
