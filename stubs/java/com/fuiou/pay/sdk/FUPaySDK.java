// Stands in for the Fuiou pay SDK entry point (com.fuiou.pay.sdk.FUPaySDK): no pay app opens here;
// each payment answers "not paid" unless a test has called setNextPaymentPaid(true) first.
package com.fuiou.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fuiou.pay.utils.ActivityManager;

public final class FUPaySDK {

    /** Result code of a completed payment. */
    private static final String CODE_PAID = "8000";
    /** Result code of a payment the user did not complete. */
    private static final String CODE_NOT_PAID = "6001";

    private static EnvType envType = EnvType.PRO;
    private static boolean showFUResultView = true;
    private static boolean nextPaid;

    private FUPaySDK() {}

    public static void setPayEnvType(EnvType type) {
        envType = type;
    }

    public static void initWXApi(String appId) {
        FUPayManager.getInstance().setWxAppId(appId);
    }

    public static void setShowFUResultView(boolean show) {
        showFUResultView = show;
    }

    /**
     * Test hook: the next payment started answers paid (code "8000"); later ones answer unpaid
     * again.
     */
    public static void setNextPaymentPaid(boolean paid) {
        nextPaid = paid;
    }

    /**
     * Records the payment (FUPayManager.getCurPayType / getPayModel) and answers through the
     * callback on the main thread, as the SDK does when the user comes back from the pay app.
     */
    public static void startPayType(Activity activity, FUPayType payType, FUPayParamModel model,
                                    final FUPayCallBack callBack) {
        ActivityManager.getInstance().setCurrentActivity(activity);
        FUPayManager.getInstance().setPayment(payType, model);
        final boolean paid = nextPaid;
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (paid) {
                    callBack.payResultCallBack(true, "支付成功", CODE_PAID);
                } else {
                    callBack.payResultCallBack(false, "支付未完成", CODE_NOT_PAID);
                }
            }
        });
    }
}
