// Stands in for the Fuiou pay SDK's bank limit entry (com.fuiou.pay.http.model.LmtQueryLocalModel).
package com.fuiou.pay.http.model;

public class LmtQueryLocalModel {
    /** Bank code, as BankInfo keys it. */
    public String insCd;
    /** Limit description. */
    public String lmtDes;
}
