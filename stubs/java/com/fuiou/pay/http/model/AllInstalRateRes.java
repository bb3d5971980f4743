// Stands in for the Fuiou pay SDK's instalment rate reply (com.fuiou.pay.http.model.AllInstalRateRes).
package com.fuiou.pay.http.model;

public class AllInstalRateRes {

    /** Amounts are in fen. */
    public static class RateListBean {
        public String instal_num;
        public String instal_epay_amt;
        public String instal_epay_fee;
        public String instal_fpay_fee;
        /** "0": the whole fee is paid with the first instalment. */
        public String instal_fee_mode;
    }
}
