// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http.config;

/** Request interface: the path after the server host; the object's fields are the parameters. */
public interface IRequestApi {
    String getApi();
}
