/*
 * Public int value and desc text only, with no getters.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 一键还车的结果类型（枚举对象：value 与 desc）
 */
public class ReturnCarBean {
    public int value;
    public String desc;
}
