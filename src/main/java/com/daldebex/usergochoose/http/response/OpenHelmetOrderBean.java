/*
 * Helmet order response holding only the vehicle number string.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 头盔订单：车辆编号
 */
public class OpenHelmetOrderBean {
    public String vehicleNumber;

    public String getVehicleNumber() {
        return vehicleNumber;
    }
}
