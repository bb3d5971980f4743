// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** Body type of a request. */
public interface IRequestType {
    BodyType getType();
}
