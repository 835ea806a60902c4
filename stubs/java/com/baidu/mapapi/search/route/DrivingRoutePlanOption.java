// Stand-in for com.baidu.mapapi.search.route.DrivingRoutePlanOption (Baidu search SDK).
package com.baidu.mapapi.search.route;

/**
 * What a driving route search asks for.
 */
public class DrivingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
