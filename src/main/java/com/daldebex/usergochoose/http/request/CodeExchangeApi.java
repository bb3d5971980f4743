/*
 * Posts one code number as a JSON body to the activity exchange path; the setter returns this so
 * it can be chained into the request call.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class CodeExchangeApi implements IRequestApi, IRequestType {
    public String codeNo;

    public CodeExchangeApi setCodeNo(String codeNo) {
        this.codeNo = codeNo;
        return this;
    }

    @Override
    public String getApi() {
        return "/activityWriteOff/exchange";
    }

    /**
     * JSON body rather than the library default, even for one field.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
