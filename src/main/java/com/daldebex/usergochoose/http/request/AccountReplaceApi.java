/*
 * Describes the request to /customer/accountMobileChange. The public fields hold the values sent,
 * BodyType.JSON has them sent as a JSON body, and each setter stores one field and returns this so
 * calls can be chained.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 账户更换
 */
public class AccountReplaceApi implements IRequestApi, IRequestType {

    public String customerId;
    public String idCard;
    public String name;
    public String oldPhoneNumber;
    /**
     * A boolean field, so it stays false when setPreCheck is never called.
     */
    public boolean preCheck;
    @Override
    public String getApi() {
        return "/customer/accountMobileChange";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    public AccountReplaceApi setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }
    public AccountReplaceApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }
    public AccountReplaceApi setName(String name) {
        this.name = name;
        return this;
    }
    public AccountReplaceApi setOldPhoneNumber(String oldPhoneNumber) {
        this.oldPhoneNumber = oldPhoneNumber;
        return this;
    }
    public AccountReplaceApi setPreCheck(boolean preCheck) {
        this.preCheck = preCheck;
        return this;
    }
}
