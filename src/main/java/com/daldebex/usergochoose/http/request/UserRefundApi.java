/*
 * Describes a JSON request for a user refund, carrying a reason and a source code.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

/**
 * 用户退款
 */
public class UserRefundApi implements IRequestApi, IRequestType {
    public String refundReason;//退款原因
    public int refundSourceClient;//退款来源

    /**
     * Setting the reason also forces refundSourceClient to 1, which overwrites any source set
     * earlier. For example, setRefundSourceClient(2).setRefundReason("x") ends with 1. Only a
     * later setRefundSourceClient call keeps another value.
     */
    public UserRefundApi setRefundReason(String refundReason) {
        this.refundReason = refundReason;
        setRefundSourceClient(1);//来源 用户

        return this;
    }

    public UserRefundApi setRefundSourceClient(int refundSourceClient) {
        this.refundSourceClient = refundSourceClient;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/rechargeBalance/userRefund";
    }
}
