/*
 * Sends location, name and ID card number to the identity-info check path, and callers chain the
 * four setters before sending.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class FaceJudgeApi implements IRequestApi {
    public String longitude;
    public String latitude;
    public String name;
    public String idCard;

    public FaceJudgeApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public FaceJudgeApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public FaceJudgeApi setName(String name) {
        this.name = name;
        return this;
    }

    public FaceJudgeApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }


    /**
     * There is no IRequestType here, so the fields use the library's default body type rather than
     * JSON.
     */
    @Override
    public String getApi() {
        return "/customer/verifyIdentityInfo";
    }
}
