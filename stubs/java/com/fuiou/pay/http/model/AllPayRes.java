// Stands in for the Fuiou pay SDK's payment reply (com.fuiou.pay.http.model.AllPayRes).
package com.fuiou.pay.http.model;

public class AllPayRes {
    public String resp_code;
    public String resp_desc;
}
