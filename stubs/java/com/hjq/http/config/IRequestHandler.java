// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/** Turns a response into the listener's type, and a failure into the exception shown. */
public interface IRequestHandler {
    Object requestSucceed(LifecycleOwner lifecycle, Response response, Type type) throws Exception;

    Exception requestFail(LifecycleOwner lifecycle, Exception e);
}
