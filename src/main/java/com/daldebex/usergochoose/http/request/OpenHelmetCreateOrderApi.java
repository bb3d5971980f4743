/*
 * A request with no parameters; only the path /order/helmet/getOpenHelmetCreateOrder identifies
 * it.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class OpenHelmetCreateOrderApi implements IRequestApi {


    @Override
    public String getApi() {
        return "/order/helmet/getOpenHelmetCreateOrder";
    }
}
