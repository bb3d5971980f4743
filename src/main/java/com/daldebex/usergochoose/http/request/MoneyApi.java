/*
 * Queries the customer surplus-money path with no parameters.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 余额接口
 */
public class MoneyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/customer/customerSurplusMoney";
    }
}
