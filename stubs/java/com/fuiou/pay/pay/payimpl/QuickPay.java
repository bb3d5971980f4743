// Stands in for the Fuiou pay SDK's quick pay (com.fuiou.pay.pay.payimpl.QuickPay).
package com.fuiou.pay.pay.payimpl;

import com.fuiou.pay.pay.BaseFUPay;

public class QuickPay extends BaseFUPay {

    @Override
    public String bankCode() {
        return "QUICK";
    }
}
