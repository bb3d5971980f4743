/*
 * Balance payment response carrying its own envelope fields rather than HttpData; only code and
 * message have getters.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 余额支付结果（自带外层结构）："0" 支付成功，"913" 订单已支付
 */
public class BalancePaymentBean {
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
