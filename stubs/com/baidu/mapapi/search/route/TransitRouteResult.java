package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's TransitRouteResult (not served on reachable registries): only a
 * parameter type of OnGetRoutePlanResultListener; the RoutePlanSearch stand-in never answers with
 * it.
 */
public class TransitRouteResult extends SearchResult {
}
