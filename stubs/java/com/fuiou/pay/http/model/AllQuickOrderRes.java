// Stands in for the Fuiou pay SDK's quick-pay order reply (com.fuiou.pay.http.model.AllQuickOrderRes).
package com.fuiou.pay.http.model;

public class AllQuickOrderRes {
}
