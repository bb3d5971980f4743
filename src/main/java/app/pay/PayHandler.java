/*
 * Runs one payment request. pay() initialises the PaySdk singleton, validates the Activity and
 * merchant string, and trims a URL prefix from that string. requestPay then posts a fixed
 * transaction request built from two parameters extracted from it. The HTTP callback hands the
 * JSON reply to handleResponse. That method chooses the app channel if it is enabled, else H5,
 * else reports that neither is supported, and subclasses decide what launchApp and launchH5 do.
 * Every failure goes through reportError, which calls prepare before sending a result built from
 * an error code and message.
 */
package app.pay;

import android.app.Activity;
import android.text.TextUtils;

import app.sdk.HttpClient;
import app.sdk.Logger;
import app.sdk.PaySdk;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 功能说明：支付基类
 */
public abstract class PayHandler {

    /**
     * Merchant string; pay() may replace it with only its query part.
     */
    public String params;
    public Activity activity;

    public void prepare() {
        PaySdk.getInstance().finish();
    }

    public abstract void launchApp(String url);

    public abstract void launchH5(String url);

    /**
     * Local failures use code "-1"; server failures pass the reply's ERRCODE and ERRMSG through
     * unchanged.
     */
    public void reportError(String errorCode, String errorMessage) {
        prepare();
        PaySdk sdk = PaySdk.getInstance();
        sdk.sendResult(sdk.buildResult(errorCode, errorMessage));
    }

    public void pay() {
        //初始化
        initSdk();

        // checkParams has already reported the failure, so pay only stops here.
        if (!checkParams()) {
            return;
        }
        int index = params.indexOf("?");
        if (params.startsWith("http") && -1 != index) {
            params = params.substring(index + 1);
        }
        Logger.log("---sdk params---", params);
        requestPay();
    }

    /**
     * SDK参数初始化
     */
    public void initSdk() {
        PaySdk.getInstance().init();
    }

    /**
     * 请求参数基本验证
     */
    public final boolean checkParams() {
        // Both checks run independently, so each failing check makes its own reportError call.
        boolean flag = true;
        if (null == activity) {
            flag = false;
            reportError("-1", "请传入当前Activity");
        }

        if (TextUtils.isEmpty(params)) {
            flag = false;
            reportError("-1", "商户串不能为空");
        }
        return flag;
    }

    public String baseParams() {
        return "SERVLET_NAME=B2CMainPlat_00&CCB_IBSVersion=V6";
    }

    /**
     * 首先执行SDKWL1交易，获取支付参数
     */
    public final void requestPay() {
        String sendUrl = "https://ibsbjstar.ccb.com.cn/CCBIS/B2CMainPlat_13";
        // epccGwMsg is URL-encoded as UTF-8 before it is appended; if encoding throws, the
        // extracted value is used unchanged.
        String epccGwMsg = PaySdk.getInstance().extractParam(params, "epccGwMsg=");
        if (!TextUtils.isEmpty(epccGwMsg)) {
            try {
                epccGwMsg = URLEncoder.encode(epccGwMsg, "UTF-8");
            } catch (Exception e) {
                Logger.log("---URLEncoder Exception---", e.getMessage());
            }
        }
        String thirdAppinfo = PaySdk.getInstance().extractParam(params, "THIRDAPPINFO=");
        // With THIRDAPPINFO x and epccGwMsg y, the body is baseParams() followed by
        // "&TXCODE=SDKWL1&payChannel=APP,H5&THIRDAPPINFO=x&epccGwMsg=y".
        String sendData = baseParams() + "&TXCODE=SDKWL1&payChannel=APP,H5&THIRDAPPINFO=" + thirdAppinfo + "&epccGwMsg=" + epccGwMsg;
        Logger.log("---SDKWL1请求参数---", sendUrl + "?" + sendData);
        HttpClient.post(sendUrl, sendData, new HttpClient.HttpCallback() {
            @Override
            public void onFailure(Exception exception) {
                Logger.log("---SDKWL1请求异常---", exception.getMessage());
                reportError("-1", "支付失败，请重试。参考码：SDKWL1");
            }

            @Override
            public void onSuccess(String result) {
                Logger.log("---SDKWL1请求结果---", result);
                // An empty body is treated like a transport failure and gets the same message.
                if (TextUtils.isEmpty(result)) {
                    reportError("-1", "支付失败，请重试。参考码：SDKWL1");
                } else {
                    handleResponse(result);
                }
            }
        });
    }

    public final void handleResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (PaySdk.getInstance().isSuccess(jsonObject)) {
                JSONObject appJson = jsonObject.getJSONObject("APPURL");
                // Both APPURL and H5URL with their enable flags are required even when only one
                // channel is used; a missing key throws JSONException and ends in the catch block.
                boolean enableApp = appJson.getBoolean("enable");
                JSONObject h5Json = jsonObject.getJSONObject("H5URL");
                boolean enableH5 = h5Json.getBoolean("enable");
                // The app channel wins when both are enabled. For example, APPURL.enable false,
                // H5URL.enable true and H5PAY "u" lead to launchH5("u").
                if (enableApp) {
                    String url = appJson.getString("CCBMB");
                    if (TextUtils.isEmpty(url)) {
                        reportError("-1", "支付失败，请重试。");
                        return;
                    }
                    launchApp(url);
                } else {
                    if (enableH5) {
                        String h5pay = jsonObject.getString("H5PAY");
                        if (TextUtils.isEmpty(h5pay)) {
                            reportError("-1", "支付失败，请重试。");
                            return;
                        }
                        launchH5(h5pay);
                    } else {
                        reportError("-1", "暂不支持APP和H5支付方式。");
                    }
                }
            } else {
                // If ERRMSG or ERRCODE is missing, getString throws and the generic SDKWL1 message
                // is reported instead.
                String errmsg = jsonObject.getString("ERRMSG");
                String errcode = jsonObject.getString("ERRCODE");
                reportError(errcode, errmsg);
            }
        } catch (Exception e) {
            // This also catches exceptions thrown from a subclass's launchApp or launchH5, because
            // both are called inside the try block.
            Logger.log("---解析SDKWL1结果异常---", e.getMessage());
            reportError("-1", "支付失败，请重试。参考码：SDKWL1");
        }

    }
}
