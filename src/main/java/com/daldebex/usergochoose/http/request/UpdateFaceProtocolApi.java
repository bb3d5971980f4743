/*
 * A request with no parameters, identified only by the path /customer/updateFaceProtocol.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class UpdateFaceProtocolApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/customer/updateFaceProtocol";
    }

}
