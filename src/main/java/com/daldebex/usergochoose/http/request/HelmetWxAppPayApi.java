/*
 * Calls the helmet WeChat app-pay path with no parameters.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class HelmetWxAppPayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/helmet/fuiouWxAppPayHelmet";
    }
}
