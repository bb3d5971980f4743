/*
 * Sends an order id, an order number and an int type to the end-rental exceed-time path, using the
 * library's default body type since it has no getType.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 结束订单超时弹框
 */
public class CloseTimeoutPopApi implements IRequestApi {

    public String orderId;
    public String orderNumber;

    /**
     * Stays 0 unless setType is called, because int fields default to zero.
     */
    public int type;

    public CloseTimeoutPopApi seOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public CloseTimeoutPopApi setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public CloseTimeoutPopApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/positionInfo/endRentalExceedTime";
    }
}
