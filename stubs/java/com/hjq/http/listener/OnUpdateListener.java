// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http.listener;

/** Upload listener: progress of the request body. */
public interface OnUpdateListener<T> extends OnHttpListener<T> {

    default void onByte(long totalByte, long updateByte) {}

    void onProgress(int progress);
}
