/*
 * Sends an integer status to /customer/updateQuickPayStatus. The status is 0 if setStatus is never
 * called.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class QuickPaymentApi implements IRequestApi {

    public int status;

    public QuickPaymentApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "/customer/updateQuickPayStatus";
    }
}
