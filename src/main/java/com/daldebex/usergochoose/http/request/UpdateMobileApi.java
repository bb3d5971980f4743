/*
 * Sends a mobile number and a code, both strings, to /customer/updateMobile. Each is set through
 * its own chained setter.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class UpdateMobileApi implements IRequestApi {

    public String mobile;

    public String code;

    public UpdateMobileApi setCode(String code) {
        this.code = code;
        return this;
    }

    public UpdateMobileApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String getApi() {
        return "/customer/updateMobile";
    }
}
