/*
 * Place entry built through its constructor with name, address and coordinates; latitude and
 * longitude are kept as strings, so callers parse them before using them as numbers.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 地点搜索结果或搜索历史
 */
public class SearchBean {
    public String name;
    public String address;
    public String lat;
    public String lng;

    public SearchBean(String name, String address, String lat, String lng) {
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
