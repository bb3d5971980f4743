/*
 * Receives the finished HttpResult, whose data, when set, is the parsed response of type T.
 */
package app.pay.http;

import pay.http.core.HttpResult;

public interface ResultCallback<T> {
    void callBack(HttpResult<T> result);
}
