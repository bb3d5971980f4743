/*
 * Calls the login-again path with no parameters, relying on whatever the HTTP layer attaches to
 * each request.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : Token登录接口
 */
public final class LoginTokenApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/customer/loginAgain";
    }
}
