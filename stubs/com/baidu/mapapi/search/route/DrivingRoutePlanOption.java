package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's DrivingRoutePlanOption (not served on reachable registries):
 * the start and end of a driving route search.
 */
public class DrivingRoutePlanOption {
    PlanNode mFrom;
    PlanNode mTo;

    public DrivingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
