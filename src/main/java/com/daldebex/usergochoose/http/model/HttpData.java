/*
 * Generic response envelope: result code, message, payload of type T and server time, exposed
 * through read-only getters.
 */
package com.daldebex.usergochoose.http.model;

/**
 *    desc   : 统一接口数据结构
 */
public class HttpData<T> {

    /** 返回码，"0" 为成功 */
    private String code;
    /** 提示语 */
    private String message;
    /** 数据 */
    private T data;
    /** 服务器时间（毫秒） */
    private long time;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public long getTime() {
        return time;
    }
}
