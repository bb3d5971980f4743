// Stand-in for the QQ open SDK error value (com.tencent.tauth.UiError, not served).
package com.tencent.tauth;

/**
 * Empty in this stub, unlike the QQ SDK's UiError, which holds errorCode, errorMessage and
 * errorDetail.
 */
public class UiError {
}
