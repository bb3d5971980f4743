// Stands in for the Fuiou pay SDK's quick-pay binding reply (com.fuiou.pay.http.model.AllQuickBindRes).
package com.fuiou.pay.http.model;

public class AllQuickBindRes {
}
