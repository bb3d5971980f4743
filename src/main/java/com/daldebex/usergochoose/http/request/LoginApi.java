/*
 * Logs a user in with a code, a mobile number and an int type, sent with the default body type.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 登录接口
 */
public final class LoginApi implements IRequestApi {

    public String code;

    public String mobile;

    /**
     * Defaults to 0 unless setType is called.
     */
    public int type;

    public LoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    public LoginApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public LoginApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/customer/appLogin";
    }
}
