// Stand-in for com.baidu.mapapi.search.route.DrivingRouteLine (Baidu search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * A driving route.
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    /** One step of a driving route. */
    public static class DrivingStep extends RouteStep {
    }
}
