/*
 * Posts a pre-token as a JSON body to the recognition token path; the face authentication requests
 * then carry a token field.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class FaceTokenApi implements IRequestApi, IRequestType {
    public String preToken;

    public FaceTokenApi setPreToken(String preToken) {
        this.preToken = preToken;
        return this;
    }


    @Override
    public String getApi() {
        return "/customer/recognitionToken";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
