package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's DrivingRouteResult (not served on reachable registries): the
 * answer of a driving route search, with its route lines.
 */
public class DrivingRouteResult extends SearchResult {
    List<DrivingRouteLine> mRouteLines;

    public List<DrivingRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
