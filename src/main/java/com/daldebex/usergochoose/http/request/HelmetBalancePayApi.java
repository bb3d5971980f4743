/*
 * Calls the helmet balance-pay path with no parameters.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class HelmetBalancePayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/helmet/balancePayHelmet";
    }
}
