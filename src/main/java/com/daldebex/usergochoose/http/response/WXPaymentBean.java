/*
 * Wraps a payment response in the same code, message, language and long time envelope as the other
 * responses here. Its data is typed as WXPayBean.FuioupayAppRespBean rather than as a nested class
 * of its own.
 */
package com.daldebex.usergochoose.http.response;

public class WXPaymentBean {
    public String code;
    /**
     * Null until set, so check it before reading any of its contents.
     */
    public WXPayBean.FuioupayAppRespBean data;
    public String language;
    public String message;
    public long time;

    public String getCode() {
        return code;
    }

    public WXPayBean.FuioupayAppRespBean getData() {
        return data;
    }

    public String getLanguage() {
        return language;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(WXPayBean.FuioupayAppRespBean data) {
        this.data = data;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
