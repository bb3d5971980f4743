/*
 * Calls the pledge refund path with no parameters or body fields.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class DepositRefundApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/rechargePledge/wxRefundPledge";
    }
}
