/*
 * Holds a list of RoadStudList entries, each a code and an rssi value kept as Strings.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class SpikeBean {
    public List<RoadStudList> roadStudList;

    public List<RoadStudList> getRoadStudList() {
        return roadStudList;
    }

    public void setRoadStudList(List<RoadStudList> roadStudList) {
        this.roadStudList = roadStudList;
    }

    public static class RoadStudList{

        public String getRoadStudCode() {
            return roadStudCode;
        }

        public String getRssi() {
            return rssi;
        }

        /**
         * The only constructor takes both values and there are no setters; the public fields can
         * still be reassigned, and rssi needs parsing before any numeric comparison.
         */
        public RoadStudList(String roadStudCode, String rssi) {
            this.roadStudCode = roadStudCode;
            this.rssi = rssi;
        }

        public String roadStudCode; //路钉编码
        public String rssi; //信号强度
    }
}
