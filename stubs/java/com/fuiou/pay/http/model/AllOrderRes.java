// Stands in for the Fuiou pay SDK's order reply (com.fuiou.pay.http.model.AllOrderRes).
package com.fuiou.pay.http.model;

public class AllOrderRes {

    public static class PaymodeListBean {
        /** "0000000000" marks the UnionPay entry, shown with the local icon. */
        public String paymodeCd;
        public String paymodeNm;
        public String paymodeDesc;
        public String paymodeLogo;
        public String discountsDesc;
        /** "1" when this entry is the selected one. */
        public String checkFlag;

        public void setCheckFlag(String checkFlag) {
            this.checkFlag = checkFlag;
        }

        public boolean isCheck() {
            return "1".equals(checkFlag);
        }
    }
}
