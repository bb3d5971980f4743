// Stand-in for the AMap search SDK's RideRouteResult (com.amap.api.services.route, not runnable here).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RideRouteResult extends RouteResult {

    private List<RidePath> mPaths = new ArrayList<>();

    public List<RidePath> getPaths() {
        return mPaths;
    }

    public void setPaths(List<RidePath> paths) {
        mPaths = paths;
    }
}
