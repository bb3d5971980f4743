/*
 * Sends one order number to /order/finish/getOneClickReturnCar. The setter returns this instance,
 * so it can be chained while the request is built.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class OneClickReturnCarApi implements IRequestApi {

    public String orderNumber;

    public OneClickReturnCarApi setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/finish/getOneClickReturnCar";
    }
}
