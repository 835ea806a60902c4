// Stand-in for com.baidu.mapapi.search.route.WalkingRouteLine (Baidu search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * A walking route.
 */
public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    /** One step of a walking route. */
    public static class WalkingStep extends RouteStep {
    }
}
