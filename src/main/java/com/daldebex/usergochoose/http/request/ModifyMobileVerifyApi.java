/*
 * Submits a mobile number, a name and an ID card number to the find-mobile verification path. The
 * three setters chain, and each stores its value as given, with no checks.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 换绑手机号验证接口
 */
public class ModifyMobileVerifyApi implements IRequestApi {

    /** 原曾经有效的手机号码 */
    public String mobile;
    /**  姓名 */
    public String name;
    /** 身份证号 */
    public String idCard;

    /**
     * Values pass through unchanged; empty strings are not rejected here.
     */
    public ModifyMobileVerifyApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ModifyMobileVerifyApi setName(String name) {
        this.name = name;
        return this;
    }

    public ModifyMobileVerifyApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    @Override
    public String getApi() {
        return "/customer/findMobileVerify";
    }
}
