/*
 * A final request with no parameters, whose whole content is the path /hint/findStatusing.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public final class NoticeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/hint/findStatusing";
    }

}
