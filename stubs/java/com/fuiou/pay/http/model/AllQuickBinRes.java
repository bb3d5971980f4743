// Stands in for the Fuiou pay SDK's quick-pay card BIN reply (com.fuiou.pay.http.model.AllQuickBinRes).
package com.fuiou.pay.http.model;

public class AllQuickBinRes {
}
