// Stands in for the Fuiou pay SDK's session state (com.fuiou.pay.sdk.FUPayManager).
package com.fuiou.pay.sdk;

/**
 * Holds the WeChat app id and the payment in progress (channel and order parameters).
 */
public class FUPayManager {

    private static final FUPayManager INSTANCE = new FUPayManager();

    private String wxAppId;
    private FUPayType curPayType;
    private FUPayParamModel payModel;

    public static FUPayManager getInstance() {
        return INSTANCE;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /** Channel of the last payment started, or null before the first one. */
    public FUPayType getCurPayType() {
        return curPayType;
    }

    /** Order parameters of the last payment started, or null before the first one. */
    public FUPayParamModel getPayModel() {
        return payModel;
    }

    void setPayment(FUPayType payType, FUPayParamModel model) {
        this.curPayType = payType;
        this.payModel = model;
    }
}
