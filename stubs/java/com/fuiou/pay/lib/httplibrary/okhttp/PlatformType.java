// Stands in for the Fuiou pay SDK's reply formats (com.fuiou.pay.lib.httplibrary.okhttp.PlatformType).
package com.fuiou.pay.lib.httplibrary.okhttp;

public enum PlatformType {
    /** Gateway envelope {resp_code, resp_desc, message}. */
    ALL,
    /** Raw reply of the CMB web page. */
    WEB_CMB
}
