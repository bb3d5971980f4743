// Stands in for the Fuiou pay SDK's CCB bank app pay (com.fuiou.pay.pay.payimpl.ccb.CcbBank).
package com.fuiou.pay.pay.payimpl.ccb;

import com.fuiou.pay.pay.BaseFUPay;

public class CcbBank extends BaseFUPay {

    @Override
    public String bankCode() {
        return "CCB";
    }
}
