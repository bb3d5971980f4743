// Stands in for the Fuiou pay SDK's payment query reply (com.fuiou.pay.http.model.AllQueryRes).
package com.fuiou.pay.http.model;

public class AllQueryRes {
}
