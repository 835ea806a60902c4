// Stand-in for com.baidu.mapapi.search.route.TransitRoutePlanOption (Baidu search SDK).
package com.baidu.mapapi.search.route;

/**
 * What a transit route search asks for.
 */
public class TransitRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    String city;

    /** City the transit search runs in. */
    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
