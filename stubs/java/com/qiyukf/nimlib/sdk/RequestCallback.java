// Stand-in for the Qiyu customer-service SDK (com.qiyukf.nimlib.sdk, not served): the answer of an SDK request.
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T result);

    /** The service refused the request with this code (e.g. 414 = authentication failed). */
    void onFailed(int code);

    void onException(Throwable exception);
}
