// Stands in for the Fuiou pay SDK's instalment bank list reply (com.fuiou.pay.http.model.AllInstalListRes).
package com.fuiou.pay.http.model;

public class AllInstalListRes {

    public static class BankListBean {
        public String bank_cd;
        public String bank_name;
        public String bank_desc;
    }
}
