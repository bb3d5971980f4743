// Stands in for the Fuiou pay SDK's request methods (com.fuiou.pay.lib.httplibrary.okhttp.HttpMethod).
package com.fuiou.pay.lib.httplibrary.okhttp;

public enum HttpMethod {
    GET,
    POST,
    POST_JSON
}
