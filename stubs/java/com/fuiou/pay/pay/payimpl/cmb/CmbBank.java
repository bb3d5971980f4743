// Stands in for the Fuiou pay SDK's CMB bank app pay (com.fuiou.pay.pay.payimpl.cmb.CmbBank).
package com.fuiou.pay.pay.payimpl.cmb;

import com.fuiou.pay.pay.BaseFUPay;

public class CmbBank extends BaseFUPay {

    @Override
    public String bankCode() {
        return "CMB";
    }
}
