// Stands in for the Fuiou pay SDK's WeChat pay (com.fuiou.pay.pay.payimpl.WxPay).
package com.fuiou.pay.pay.payimpl;

import com.fuiou.pay.pay.BaseFUPay;

public class WxPay extends BaseFUPay {

    @Override
    public String bankCode() {
        return "WECHAT";
    }
}
