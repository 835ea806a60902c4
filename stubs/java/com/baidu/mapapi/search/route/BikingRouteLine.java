// Stand-in for com.baidu.mapapi.search.route.BikingRouteLine (Baidu search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * A biking route.
 */
public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    /** One step of a biking route. */
    public static class BikingStep extends RouteStep {
    }
}
