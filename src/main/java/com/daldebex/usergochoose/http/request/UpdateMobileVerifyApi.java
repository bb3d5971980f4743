/*
 * Sends a mobile number, an id card value and a name, all strings, to
 * /customer/updateMobileVerify. Each has its own setter that returns this instance, so calls can
 * be chained in any order.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class UpdateMobileVerifyApi implements IRequestApi {

    public String mobile;

    public String idCard;

    public String name;

    public UpdateMobileVerifyApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public UpdateMobileVerifyApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public UpdateMobileVerifyApi setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getApi() {
        return "/customer/updateMobileVerify";
    }
}
