// Stand-in for the AMap search SDK's DriveRouteResult (com.amap.api.services.route, not runnable
// here): drive routes are never searched here.
package com.amap.api.services.route;

public class DriveRouteResult extends RouteResult {
}
