/*
 * Base class for screens that take payment through the Fuiou SDK. startPay copies the order fields
 * from a server-side WXPayBean.FuioupayAppRespBean into an FUPayParamModel and adds the app return
 * scheme and mini-program parameters. It then configures the SDK for the production environment
 * and starts the chosen payment type. The result arrives in an FUPayCallBack that shows a toast
 * and, on success, posts an IndexedValue event for subscribers.
 */
package com.daldebex.usergochoose.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayCallBack;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import app.share.SharedPrefs;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.response.WXPayBean;

import com.blankj.utilcode.util.LogUtils;

public abstract class FYActivity extends MyActivity {

    /**
     * Starts a Fuiou payment; payType 0 pays through the WeChat mini program, any other value through Alipay.
     */
    public void startPay(WXPayBean.FuioupayAppRespBean model, int payType) {
        FUPayParamModel mFuPayParamModel = new FUPayParamModel();
        mFuPayParamModel.mchntCd =model.getMchnt_cd();
        mFuPayParamModel.orderDate=model.getOrder_date();
        mFuPayParamModel.orderAmt = model.getOrderAmt();
        mFuPayParamModel.orderId = model.getOrder_id();
        mFuPayParamModel.backNotifyUrl =model.getBackPayNotifyUrl();
        mFuPayParamModel.goodsName = model.getGoodsName();
        mFuPayParamModel.goodsDetail = model.getGoodsDetail();
        mFuPayParamModel.orderTmStart = model.getOrderTmStart();
        mFuPayParamModel.orderTmEnd = model.getOrderTmEnd();

        mFuPayParamModel.appScheme = "fuioupay://" + model.getMchnt_cd()+"/01";

        // Query-style string handed to the mini program: the stored token (empty if none is saved)
        // plus the goods name and detail, e.g. "&token=abc&goodsName=Tea&goodsDetail=Green".
        mFuPayParamModel.miniParams = "&token=" + SharedPrefs.getPreference(getApplicationContext(), "token", "") + "&goodsName=" + mFuPayParamModel.goodsName + "&goodsDetail=" + mFuPayParamModel.goodsDetail;
        mFuPayParamModel.miniprogramType = "2";
        // These SDK settings are applied on every call, before startPayType, so they are in force
        // for this payment.
        FUPaySDK.setPayEnvType(EnvType.PRO);
        FUPaySDK.initWXApi("YOUR_WECHAT_APP_ID");
        FUPaySDK.setShowFUResultView(false);
        FUPayCallBack payCallBack = new FUPayCallBack() {
            @Override
            public void payResultCallBack(boolean isSuc, String msg, String code) {
                // Only result code "8000" counts as success, whatever isSuc says.
                if ("8000".equals(code)) {
                    toast("支付成功");

                    EventBusUtils.post(new IndexedValue(7368816, ""));
                } else {

                    toast("支付失败");

                    // Failure details are logged for diagnosis.
                    LogUtils.d("isSuc=" + isSuc + "\n" + "code=" + code + "\n" + "msg=" + msg);
                }
            }
        };
        // Set after the callback is built but still before startPayType reads the model.
        mFuPayParamModel.order_token = model.getOrder_token();
        FUPaySDK.startPayType(this, payType==0? FUPayType.WX_MINI_PROGRAM: FUPayType.ALIPAYJL, mFuPayParamModel, payCallBack);
        if (payType == 0) {
            // For mini-program payments, the WeChat app is also opened through its URL scheme
            // right after the SDK call.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")));
        }

    }
}
