// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http.exception;

public class ResponseException extends HttpException {

    private final okhttp3.Response mResponse;

    public ResponseException(String message, okhttp3.Response response) {
        super(message);
        mResponse = response;
    }

    public okhttp3.Response getResponse() {
        return mResponse;
    }
}
