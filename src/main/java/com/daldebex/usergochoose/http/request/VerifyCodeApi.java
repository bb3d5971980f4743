/*
 * Describes a request that checks a verification code for a phone number. The two chained setters
 * fill phone and code before the request is sent.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 校验验证码
 */
public final class VerifyCodeApi implements IRequestApi {


    public String phone;
    public String code;

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public VerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "code/checkout";
    }
}
