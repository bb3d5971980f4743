package com.daldebex.usergochoose.http.request;

import g.o.c.h.RequestApi;

/**
 * Has no fields. The class is final, unlike most requests here.
 */
public final class NoticeApi implements RequestApi {

    @Override
    public String getApi() {
        return "/hint/findStatusing";
    }

}
