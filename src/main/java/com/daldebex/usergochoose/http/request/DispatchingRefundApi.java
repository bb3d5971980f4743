/*
 * Asks the dispatch-fee refund path for a refund of the amount set through setMoney.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 调度费退款
 */
public class DispatchingRefundApi implements IRequestApi {

    /**
     * Amount is kept as a string and sent exactly as the caller formats it.
     */
    public String money;

    public DispatchingRefundApi setMoney(String money) {
        this.money = money;
        return this;
    }
    @Override
    public String getApi() {
        return "/rechargeDispatch/wxRefundDispatch";
    }
}
