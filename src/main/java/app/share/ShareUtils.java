/*
 * Sends a link share to WeChat or QQ through SDK objects supplied by the caller, after checking
 * that the target app's package is installed; when it is not, a short toast is shown and nothing
 * is sent. Both shares use the same fixed title, description and image resource.
 */
package app.share;

import com.daldebex.usergochoose.R;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * 分享网页到微信，shareToSession 为 0 时分享给好友，否则分享到朋友圈
     */
    public static void shareWebpageToWeChat(Activity activity, IWXAPI api, String url, int shareToSession) {
        // Only the package's presence is checked; the api object is used as given and its
        // registration state is not checked here.
        if (ShareUtils.isAppInstalled(activity, "com.tencent.mm")) {

            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "限时福利！注册成功，将能和我一起领奖励";
            msg.description = "快来和我一起参加活动，领取现金";
            // The thumbnail is decoded from a drawable resource on every call.
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_friends);
            msg.setThumbImage(thumb);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
            req.message = msg;
            // Any nonzero value, negative ones included, picks the timeline.
            req.scene = (shareToSession == 0)
                    ? SendMessageToWX.Req.WXSceneSession   // 分享目标到 微信好友
                    : SendMessageToWX.Req.WXSceneTimeline;  // 分享目标到 微信朋友圈
            // The boolean returned by sendReq is ignored.
            api.sendReq(req);
        } else {
            ToastUtils.showShort("应用未安装");
        }
    }

    /**
     * 分享qq 链接 类型
     *
     * @param activity        要分享的Activity
     * @param url             要分享的url
     * @param mTencentInstans 分享依赖的实例对象
     */
    public static void shareToQQ(Activity activity, String url, Tencent mTencentInstans) {
        if (ShareUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
            Bundle params = new Bundle();
            // req_type 1 selects the link share type that uses the title, summary and targetUrl
            // entries.
            params.putInt("req_type", 1);
            params.putString("title", "限时福利！注册成功，将能和我一起领奖励");// 标题，在qq上分享展示的标题
            params.putString("summary", "快来和我一起参加活动，领取现金");//要在qq上展示的内容消息
            params.putString("targetUrl", url);// 这条分享消息被好友点击后的跳转网页url
            params.putInt("imageLocalUrl", R.drawable.img_friends); // 分享的图片资源
            params.putString("appName", "示例应用");// 应用名称
            // All four callbacks are empty, so success, warnings, errors and cancellation are
            // ignored and the caller gets no result.
            mTencentInstans.shareToQQ(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onWarning(int i) {

                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {
                    //分享取消
                }
            });
        } else {
            ToastUtils.showShort("应用未安装");
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param context     上下文对象
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false; flags 0 requests no extra data, and other exceptions are not
            // caught.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
