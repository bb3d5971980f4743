/*
 * Builds the helmet-order request for /order/helmet/openHelmetOrder from a customer id, an integer
 * order source and a vehicle number.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class OpenHelmetOrderApi implements IRequestApi {

    public String customerId;

    public int orderSource;

    public String vehicleNumber;

    public OpenHelmetOrderApi setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public OpenHelmetOrderApi setOrderSource(int orderSource) {
        this.orderSource = orderSource;
        return this;
    }

    /**
     * Also forces orderSource to 1, which overwrites any value set earlier through setOrderSource.
     * To send a different source, call setOrderSource after this method.
     */
    public OpenHelmetOrderApi setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
        setOrderSource(1);
        return this;
    }

    @Override
    public String getApi() {
        return "/order/helmet/openHelmetOrder";
    }
}
