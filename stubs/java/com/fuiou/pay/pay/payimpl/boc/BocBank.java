// Stands in for the Fuiou pay SDK's BOC bank app pay (com.fuiou.pay.pay.payimpl.boc.BocBank).
package com.fuiou.pay.pay.payimpl.boc;

import com.fuiou.pay.pay.BaseFUPay;

public class BocBank extends BaseFUPay {

    @Override
    public String bankCode() {
        return "BOC";
    }
}
