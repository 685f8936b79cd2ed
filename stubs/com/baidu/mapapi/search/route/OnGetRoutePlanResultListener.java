package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's OnGetRoutePlanResultListener (not served on reachable
 * registries): told the answers of a RoutePlanSearch, one method per kind of route.
 */
public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
