// Stands in for the Fuiou pay SDK's ABC bank app pay (com.fuiou.pay.pay.payimpl.abc.AbcBank).
package com.fuiou.pay.pay.payimpl.abc;

import com.fuiou.pay.pay.BaseFUPay;

public class AbcBank extends BaseFUPay {

    @Override
    public String bankCode() {
        return "ABC";
    }
}
