/*
 * Nearby parking point response: a list of lat/lng points for the region, a separate center point
 * and an int point type id.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

/**
 * 附近的停车点：区域边界、中心点与点位编号
 */
public class NearbyParkingPointBean {
    public List<ActualRegionModelListBean> actualRegionModelList;
    public CenterParkBean centerPark;
    public int positionTypeId;

    public List<ActualRegionModelListBean> getActualRegionModelList() {
        return actualRegionModelList;
    }

    public CenterParkBean getCenterPark() {
        return centerPark;
    }

    public int getPositionTypeId() {
        return positionTypeId;
    }

    /**
     * One lat/lng pair of the region list.
     */
    public static class ActualRegionModelListBean {
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * Same lat/lng shape as a region point but a distinct type, used only for the center.
     */
    public static class CenterParkBean {
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
