/*
 * Describes the request to /customer/idCardConfirm with name, ID number, coordinates, and
 * activity, share-activity and share-user identifiers, all held as strings. Without IRequestType
 * it uses the framework's default body type. Each setter stores one field and returns this, so the
 * request can be built in one chained expression.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 实名认证
 */
public class AuthenticationApi  implements IRequestApi{

    /**
     * Every field is a String, so any field left unset is null.
     */
    public String activityId;
    public String idCard;
    public String latitude;
    public String longitude;
    public String name;
    public String shareActivityId;
    public String shareUserId;
    @Override
    public String getApi() {
        return "/customer/idCardConfirm";
    }
    public AuthenticationApi setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }
    public AuthenticationApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }
    public AuthenticationApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }
    public AuthenticationApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
    public AuthenticationApi setName(String name) {
        this.name = name;
        return this;
    }
    public AuthenticationApi setShareActivityId(String shareActivityId) {
        this.shareActivityId = shareActivityId;
        return this;
    }
    public AuthenticationApi setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
        return this;
    }
}
