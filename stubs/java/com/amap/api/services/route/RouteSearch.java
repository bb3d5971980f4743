// Stand-in for the AMap search SDK's RouteSearch (com.amap.api.services.route, no route service
// here): a route is the straight line between the two points, its length the great-circle distance
// and its time that length at walking (1.2 m/s) or riding (4 m/s) speed. Results come back on the
// main looper with code 1000, or 1901 when a point is missing.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {

    static final int CODE_OK = 1000;
    static final int CODE_INVALID_PARAMS = 1901;
    static final double WALK_SPEED = 1.2;
    static final double RIDE_SPEED = 4.0;
    static final double EARTH_RADIUS = 6371000.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {

        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class WalkRouteQuery {

        private final FromAndTo mFromAndTo;
        private final int mMode;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, 0);
        }

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            mFromAndTo = fromAndTo;
            mMode = mode;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }

        public int getMode() {
            return mMode;
        }
    }

    public static class RideRouteQuery {

        private final FromAndTo mFromAndTo;
        private final int mMode;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, 0);
        }

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            mFromAndTo = fromAndTo;
            mMode = mode;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }

        public int getMode() {
            return mMode;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    /**
     * This stub ignores the context, while the SDK's RouteSearch uses it to reach its route
     * service.
     */
    public RouteSearch(Context context) {}

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final OnRouteSearchListener listener = mListener;
        mHandler.post(() -> {
            if (listener == null) {
                return;
            }
            FromAndTo ft = query == null ? null : query.getFromAndTo();
            if (!valid(ft)) {
                listener.onWalkRouteSearched(null, CODE_INVALID_PARAMS);
                return;
            }
            WalkStep step = new WalkStep();
            WalkPath path = new WalkPath();
            // The query's mode is never read in this stub, so every mode gives the same straight
            // route; in the SDK the mode picks the route strategy.
            fill(ft, WALK_SPEED, "步行", step, path);
            path.setSteps(new ArrayList<>(Arrays.asList(step)));
            WalkRouteResult result = new WalkRouteResult();
            result.setStartPos(ft.getFrom());
            result.setTargetPos(ft.getTo());
            result.setPaths(new ArrayList<>(Arrays.asList(path)));
            listener.onWalkRouteSearched(result, CODE_OK);
        });
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        final OnRouteSearchListener listener = mListener;
        mHandler.post(() -> {
            if (listener == null) {
                return;
            }
            FromAndTo ft = query == null ? null : query.getFromAndTo();
            if (!valid(ft)) {
                listener.onRideRouteSearched(null, CODE_INVALID_PARAMS);
                return;
            }
            RideStep step = new RideStep();
            RidePath path = new RidePath();
            fill(ft, RIDE_SPEED, "骑行", step, path);
            path.setSteps(new ArrayList<>(Arrays.asList(step)));
            RideRouteResult result = new RideRouteResult();
            result.setStartPos(ft.getFrom());
            result.setTargetPos(ft.getTo());
            result.setPaths(new ArrayList<>(Arrays.asList(path)));
            listener.onRideRouteSearched(result, CODE_OK);
        });
    }

    private static boolean valid(FromAndTo ft) {
        return ft != null && ft.getFrom() != null && ft.getTo() != null;
    }

    /** One straight step from start to end; the path carries its length and time. */
    private static void fill(FromAndTo ft, double speed, String verb, Object step, Path path) {
        float distance = (float) distance(ft.getFrom(), ft.getTo());
        long duration = Math.round(distance / speed);
        List<LatLonPoint> line = new ArrayList<>(Arrays.asList(ft.getFrom(), ft.getTo()));
        String instruction = verb + Math.round(distance) + "米到达终点";
        if (step instanceof WalkStep) {
            WalkStep s = (WalkStep) step;
            s.setPolyline(line);
            s.setDistance(distance);
            s.setDuration(duration);
            s.setAction("直行");
            s.setInstruction(instruction);
        } else {
            RideStep s = (RideStep) step;
            s.setPolyline(line);
            s.setDistance(distance);
            s.setDuration(duration);
            s.setAction("直行");
            s.setInstruction(instruction);
        }
        path.setDistance(distance);
        path.setDuration(duration);
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
