// Stands in for the Fuiou pay SDK's ICBC bank app pay (com.fuiou.pay.pay.payimpl.icbc.IcbcBank).
package com.fuiou.pay.pay.payimpl.icbc;

import com.fuiou.pay.pay.BaseFUPay;

public class IcbcBank extends BaseFUPay {

    @Override
    public String bankCode() {
        return "ICBC";
    }
}
