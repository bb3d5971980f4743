// Stands in for the Fuiou pay SDK's result callback (com.fuiou.pay.sdk.FUPayCallBack).
package com.fuiou.pay.sdk;

public interface FUPayCallBack {

    /** isSuc: whether the pay app reported success; code "8000" marks a completed payment. */
    void payResultCallBack(boolean isSuc, String msg, String code);
}
