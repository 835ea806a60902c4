// Stand-in for com.baidu.mapapi.search.route.TransitRouteLine (Baidu search SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

/**
 * A transit route.
 */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    /** One step of a transit route. */
    public static class TransitStep extends RouteStep {

        /** What the step rides: a bus, the subway, or on foot. */
        public enum TransitRouteStepType {
            BUSLINE,
            SUBWAY,
            WAKLING
        }

        private TransitRouteStepType stepType;
        private VehicleInfo vehicleInfo;

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        /** The bus or train ridden, or null on foot. */
        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
