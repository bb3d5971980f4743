// Stands in for the Fuiou pay SDK's gateway paths (com.fuiou.pay.http.HttpUri).
package com.fuiou.pay.http;

public enum HttpUri {
    ALL_INSTAL_LIST("/all/instalList"),
    ALL_INSTAL_RATE("/all/instalRate"),
    ALL_INSTAL_SMS("/all/instalSms"),
    ALL_QUICK_BIN("/all/quickBin"),
    ALL_QUICK_BIND("/all/quickBind"),
    ALL_QUICK_ORDER("/all/quickOrder"),
    ALL_QUICK_SMS("/all/quickSms"),
    ALL_ORDER("/all/order"),
    ALL_PAY("/all/pay"),
    ALL_QUERY("/all/query");

    /** Path below the gateway base URL; also used as the request tag. */
    public final String value;

    HttpUri(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
