/*
 * Calls the logout path with no parameters.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public final class LoginOutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/customer/loginOut";
    }
}
