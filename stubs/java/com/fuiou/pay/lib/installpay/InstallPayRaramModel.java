// Stands in for the Fuiou pay SDK's instalment pay input (com.fuiou.pay.lib.installpay.InstallPayRaramModel).
package com.fuiou.pay.lib.installpay;

import com.fuiou.pay.http.model.AllInstalRateRes;
import com.fuiou.pay.sdk.FUPayParamModel;

public class InstallPayRaramModel {
    public FUPayParamModel fuPayParamModel;
    public String bank_cd;
    public String cardNo;
    public String name;
    public String idNo;
    public String mobile;
    public String verCd;
    public AllInstalRateRes.RateListBean rateListBean;
}
