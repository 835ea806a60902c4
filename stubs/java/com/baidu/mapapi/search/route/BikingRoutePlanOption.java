// Stand-in for com.baidu.mapapi.search.route.BikingRoutePlanOption (Baidu search SDK).
package com.baidu.mapapi.search.route;

/**
 * What a biking route search asks for.
 */
public class BikingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public BikingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
