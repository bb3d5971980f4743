/*
 * Calls the helmet Alipay app-pay path with no parameters.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class HelmetAliAppPayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/helmet/fuiouAliAppPayHelmet";
    }
}
