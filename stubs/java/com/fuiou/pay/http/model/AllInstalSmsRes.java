// Stands in for the Fuiou pay SDK's instalment SMS reply (com.fuiou.pay.http.model.AllInstalSmsRes).
package com.fuiou.pay.http.model;

public class AllInstalSmsRes {
}
