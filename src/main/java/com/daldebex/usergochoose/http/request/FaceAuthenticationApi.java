/*
 * Gathers identity, image, package, bundle and location details for the mobile ID card
 * confirmation and posts them as one JSON body. Every setter writes a single public field and
 * returns this, so a caller chains as many as it has values for and passes the object to the HTTP
 * library. No setter checks its input, so null or empty strings are sent unchanged. It has the
 * same fields as FaceAuthenticationResultApi plus longitude, latitude and faceStatus.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class FaceAuthenticationApi implements IRequestApi, IRequestType {
    public String token;
    public String client;
    public String imageData;
    public String packageName;
    public String packageSign;
    public String bundleId;
    /**
     * Coordinates are strings here, so the caller decides their format; the area-check requests
     * use doubles instead.
     */
    public String longitude;
    public String latitude;
    public String name;
    public String idNumber;
    public String authenticationCode;
    public String faceStatus;

    public FaceAuthenticationApi setToken(String token) {
        this.token = token;
        return this;
    }

    public FaceAuthenticationApi setClient(String client) {
        this.client = client;
        return this;
    }

    public FaceAuthenticationApi setImageData(String imageData) {
        this.imageData = imageData;
        return this;
    }

    public FaceAuthenticationApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public FaceAuthenticationApi setPackageSign(String packageSign) {
        this.packageSign = packageSign;
        return this;
    }

    public FaceAuthenticationApi setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public FaceAuthenticationApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public FaceAuthenticationApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public FaceAuthenticationApi setName(String name) {
        this.name = name;
        return this;
    }

    public FaceAuthenticationApi setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public FaceAuthenticationApi setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
        return this;
    }

    public FaceAuthenticationApi setFaceStatus(String faceStatus) {
        this.faceStatus = faceStatus;
        return this;
    }

    @Override
    public String getApi() {
        return "/customer/mobileIdCardConfirm";
    }

    /**
     * Without this override the library would use its default body type; JSON keeps all twelve
     * fields in a single object, and fields with no setter call keep their Java default of null.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
