/*
 * Face comparison response with its own envelope fields and untyped data; only code and message
 * have getters.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 人脸比对结果（自带外层结构）
 */
public class FaceAuthenticationResultBean {
    public String code;
    public Object data;
    public String language;
    public String message;
    public long time;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
