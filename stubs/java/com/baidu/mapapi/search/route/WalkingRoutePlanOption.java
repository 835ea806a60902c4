// Stand-in for com.baidu.mapapi.search.route.WalkingRoutePlanOption (Baidu search SDK).
package com.baidu.mapapi.search.route;

/**
 * What a walking route search asks for.
 */
public class WalkingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public WalkingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
