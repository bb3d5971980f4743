/*
 * A request with no parameters: it sends only the fixed path /order/noPayOrder.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class NoPayOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/noPayOrder";
    }
}
