/*
 * Handles the app payment route. The Builder collects the merchant string, the Activity and a
 * result listener. The constructor copies the first two into the PayHandler fields and stores the
 * Activity and listener in the PaySdk singleton under the keys "activity" and "listener". When the
 * server reply enables the app channel, launchApp checks whether any installed activity can open
 * the returned URL, then either starts it or reports an error. launchH5 only calls prepare.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.callback.ResultCallback;

import app.sdk.Logger;
import app.sdk.PaySdk;

import java.util.List;

/**
 * 功能说明：APP支付方式处理类
 */
public class BankAppPayHandler extends PayHandler {

    /**
     * Every Builder field is optional and build does no validation; a missing Activity or empty
     * merchant string is caught later by checkParams when pay() runs.
     */
    public static class Builder {
        public String params;             //商户串
        public Activity activity;         //当前Activity
        public ResultCallback listener = null;

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(ResultCallback listener) {
            this.listener = listener;
            return this;
        }

        public PayHandler build() {
            return new BankAppPayHandler(this);
        }
    }

    public BankAppPayHandler(Builder builder) {
        params = builder.params;
        activity = builder.activity;
        PaySdk.getInstance().put("activity", builder.activity);
        PaySdk.getInstance().put("listener", builder.listener);
    }

    @Override
    public void launchApp(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.DEFAULT");
            // An empty list means no installed app can open the URL, so the error branch runs
            // instead of startActivity failing.
            List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(intent, 0);
            Logger.log("---jumpAppPay 是否安装了建行APP---", !apps.isEmpty() + "");
            if (!apps.isEmpty()) {
                // prepare (PaySdk.finish) runs before control leaves for the other app, the same
                // step reportError takes before sending a result.
                prepare();
                activity.startActivity(intent);
            } else {
                reportError("-1", "请确认是否安装了建行手机银行APP。");
            }
        } catch (Exception e) {
            // Any exception while building or starting the intent becomes a "-1" result, so a
            // result is still sent through PaySdk.
            Logger.log("---跳转手机银行APP有误---", e.getMessage());
            reportError("-1", "支付失败，请重试。");
        }
    }

    @Override
    public void launchH5(String url) {
        try {
            //不跳转H5页面
            prepare();
        } catch (Exception e) {
            Logger.log("---请按文档注册RailwayH5PayActivity---", e.getMessage());
        }
    }


}
