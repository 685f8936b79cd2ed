package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's DrivingRouteLine (not served on reachable registries): one
 * driving route; getDistance() is its length in metres.
 */
public class DrivingRouteLine {
    private final int mDistance;

    DrivingRouteLine(int distance) {
        mDistance = distance;
    }

    public int getDistance() {
        return mDistance;
    }
}
