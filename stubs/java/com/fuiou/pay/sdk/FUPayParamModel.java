// Stands in for the Fuiou pay SDK's order parameters (com.fuiou.pay.sdk.FUPayParamModel).
package com.fuiou.pay.sdk;

public class FUPayParamModel {
    public String mchntCd;
    public String subMchntCd;
    public String orderDate;
    public String orderAmt;
    public String orderId;
    public String pageNotifyUrl;
    public String backNotifyUrl;
    public String goodsName;
    public String goodsDetail;
    public String feeType;
    public String orderTmStart;
    public String orderTmEnd;
    public String app_id;
    public String appScheme;
    public String miniParams;
    public String miniprogramType;
    public String order_token;
}
