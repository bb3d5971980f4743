// Stands in for the Fuiou pay SDK's instalment pay (com.fuiou.pay.pay.payimpl.InstallPay).
package com.fuiou.pay.pay.payimpl;

import com.fuiou.pay.pay.BaseFUPay;

public class InstallPay extends BaseFUPay {

    @Override
    public String bankCode() {
        return "INSTALL";
    }
}
