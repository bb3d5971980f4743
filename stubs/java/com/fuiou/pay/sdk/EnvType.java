// Stands in for the Fuiou pay SDK's environment setting (com.fuiou.pay.sdk.EnvType).
package com.fuiou.pay.sdk;

public enum EnvType {
    PRO
}
