/*
 * Built through its constructor rather than parsed; both fields are public strings with getters.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 支付详情的一行：名目与金额（本地展示用）
 */
public class PaymentBean {
    public String type;
    public String name;

    public PaymentBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
