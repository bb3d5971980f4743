// Stand-in for the AMap search SDK's BusRouteResult (com.amap.api.services.route, not runnable here):
// bus routes are never searched here.
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
}
