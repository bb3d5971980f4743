// Stands in for the Fuiou pay SDK's pay method base (com.fuiou.pay.pay.BaseFUPay).
package com.fuiou.pay.pay;

public abstract class BaseFUPay {

    /** Code of this pay method, sent as order_pay_type. */
    public abstract String bankCode();
}
