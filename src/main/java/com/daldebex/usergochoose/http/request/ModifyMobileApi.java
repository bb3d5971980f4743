/*
 * Sends the old mobile, the new mobile and a verification code to the find-back-mobile path. The
 * three setters chain, and each stores its value unchanged, with no checks.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 换绑手机号接口
 */
public class ModifyMobileApi implements IRequestApi {

    /** 原曾经有效的手机号码 */
    public String primaryMobile;
    /** 手机号码 */
    public String mobile;
    /** 验证码 */
    public String code;

    /**
     * A null argument is stored as null, and no setter here rejects it.
     */
    public ModifyMobileApi setPrimaryMobile(String primaryMobile) {
        this.primaryMobile = primaryMobile;
        return this;
    }

    public ModifyMobileApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public ModifyMobileApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "/customer/findBackMobile";
    }
}
