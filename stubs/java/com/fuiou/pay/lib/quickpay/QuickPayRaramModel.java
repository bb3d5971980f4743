// Stands in for the Fuiou pay SDK's quick pay input (com.fuiou.pay.lib.quickpay.QuickPayRaramModel).
package com.fuiou.pay.lib.quickpay;

import com.fuiou.pay.sdk.FUPayParamModel;

public class QuickPayRaramModel {
    public FUPayParamModel fuPayParamModel;
    public String cardNo;
    public String name;
    public String idNo;
    public String mobile;
    public String verCd;
}
