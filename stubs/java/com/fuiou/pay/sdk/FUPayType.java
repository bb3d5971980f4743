// Stands in for the Fuiou pay SDK's pay channels (com.fuiou.pay.sdk.FUPayType).
package com.fuiou.pay.sdk;

public enum FUPayType {
    WX_MINI_PROGRAM("WX_MINI_PROGRAM"),
    ALIPAYJL("ALIPAYJL");

    /** Channel code sent to the gateway as order_pay_type. */
    public final String code;

    FUPayType(String code) {
        this.code = code;
    }
}
