package app.pay.sdk;

import com.daldebex.usergochoose.common.MyApplication;

/**
 * Fuiou pay gateway settings used by PayApi/HttpRequests. The gateway is reached through the app's
 * host setting, so no request leaves this machine.
 */
public class AppConfig {

    /** Key of the request MAC (HttpParams.calcMacSign). */
    public static String signKey = "";

    /** Credit card expiry and CVN of the card being bound, sent with quick-pay orders. */
    private static String creditCvndate = "";

    public static String getDefaultBaseUrl() {
        // The URL is built on every call, so a changed host setting applies to the next request.
        return MyApplication.getHostUrl() + "/fuiou";
    }

    /**
     * This always gives the default URL.
     */
    public static String getBaseUrl() {
        return getDefaultBaseUrl();
    }

    public static String getCreditCvndate() {
        return creditCvndate;
    }
}
