/*
 * Describes the request to /customer/unsubscribe with a code and a mobile number as strings, each
 * set by a setter that returns this for chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 注销账号
 */
public class CancellationApi  implements IRequestApi {

    public String code;
    public String mobile;

    @Override
    public String getApi() {
        return "/customer/unsubscribe";
    }

    public CancellationApi setCode(String code) {
        this.code = code;
        return this;
    }

    public CancellationApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
}
