/*
 * Builds the face verification request from token, client, image, package, bundle, name, ID number
 * and authentication code, and posts them as a JSON body. Callers chain the setters, each storing
 * one field and returning this, then hand the object to the HTTP library. It lacks the location
 * and faceStatus fields that FaceAuthenticationApi adds for the ID card confirmation.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class FaceAuthenticationResultApi implements IRequestApi, IRequestType {
    public String token;
    public String client;
    public String imageData;
    public String packageName;
    public String packageSign;
    public String bundleId;
    public String name;
    public String idNumber;
    public String authenticationCode;

    /**
     * Stored as given; no setter here validates or trims its value.
     */
    public FaceAuthenticationResultApi setToken(String token) {
        this.token = token;
        return this;
    }

    public FaceAuthenticationResultApi setClient(String client) {
        this.client = client;
        return this;
    }

    public FaceAuthenticationResultApi setImageData(String imageData) {
        this.imageData = imageData;
        return this;
    }

    public FaceAuthenticationResultApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public FaceAuthenticationResultApi setPackageSign(String packageSign) {
        this.packageSign = packageSign;
        return this;
    }

    public FaceAuthenticationResultApi setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public FaceAuthenticationResultApi setName(String name) {
        this.name = name;
        return this;
    }

    public FaceAuthenticationResultApi setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public FaceAuthenticationResultApi setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
        return this;
    }


    @Override
    public String getApi() {
        return "/customer/moibleFaceVerify";
    }

    /**
     * JSON keeps the nine string fields in one body; any field never set is null.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
