// Stand-in for the AMap search SDK's WalkPath (com.amap.api.services.route, not runnable here).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath extends Path {

    private List<WalkStep> mSteps = new ArrayList<>();

    public List<WalkStep> getSteps() {
        return mSteps;
    }

    public void setSteps(List<WalkStep> steps) {
        mSteps = steps;
    }
}
