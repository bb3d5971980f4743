// Stand-in for the AMap search SDK's RidePath (com.amap.api.services.route, not runnable here).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RidePath extends Path {

    private List<RideStep> mSteps = new ArrayList<>();

    public List<RideStep> getSteps() {
        return mSteps;
    }

    public void setSteps(List<RideStep> steps) {
        mSteps = steps;
    }
}
