/*
 * Hosts a web page whose address comes from the "url" extra that start puts into the intent,
 * showing load progress, the page title and error hints through HintHelper. Scripts on the page
 * call JsBridge under the name "android" to start a payment, open an invite page or share a link
 * built from stored customer data. A one-time location fix can be requested after a permission
 * check; its coordinates, city and province are stored in shared preferences, where JsBridge later
 * reads them. The back key walks back through web history first, and an EventBus event with a set
 * index steps back and opens the order list in a new instance of this screen.
 */
package com.daldebex.usergochoose.ui.activity;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.google.gson.Gson;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fuiou.pay.sdk.FUPayType;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.CheckNet;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.http.response.ShareBean;
import com.daldebex.usergochoose.http.response.WXPayBean;
import com.daldebex.usergochoose.widget.BrowserView;
import com.daldebex.usergochoose.widget.HintLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import app.hint.HintHelper;
import app.hint.HintView;
import app.share.LogUtils2;
import app.share.SharedPrefs;
import app.share.ShareUtils;
import app.event2.IndexedValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 浏览器界面
 */
public final class BrowserActivity extends FYActivity implements HintView, OnRefreshListener,
        AMapLocationListener {

    @CheckNet
    @DebugLog
    public static void start(Context context, String url) {
        // TextUtils.isEmpty also catches null, so no screen is opened without an address.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    /**
     * Receives the hint views that the HintView methods below show and hide through HintHelper.
     */
    public HintLayout hintLayout;
    public ProgressBar progressBar;
    public BrowserView browserView;
    private FUPayType fuPayType = FUPayType.WX_MINI_PROGRAM;
    // 微信api
    public IWXAPI wxApi;
    /**
     * 请求的url
     */
    public String url;
    /**
     * QQ分享使用的对象
     */
    public static Tencent fileUri;
    /**
     * 定位api
     */
    public AMapLocationClient locationClient;
    /**
     * 定位客户端选项
     */
    public AMapLocationClientOption locationOption = null;


    /**
     * 返回 true 表示注册 EventBus
     *
     * @return
     */
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 定位或权限检测
     */
    public final void checkLocationPermission() {
        // Asks for coarse and fine location together; the callbacks below decide whether a fix is
        // attempted.
        XXPermissions permissions = XXPermissions.with(getActivity());
        permissions.permission("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        permissions.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // 如果允许粗略定位，则进行定位操作
                        if (all || permissions.toString().contains("android.permission.ACCESS_COARSE_LOCATION")) {
                            startLocation();
                        }
                    }

                    /**
                     * 失败回调
                     * @param permissions
                     * @param never
                     */
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the denial is permanent the system settings page for these
                        // permissions is opened, since the dialog can no longer be shown;
                        // otherwise only a toast appears.
                        if (never) {
                            toast("");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            toast("");
                        }
                    }
                });
    }

    /**
     * 开启定位监听
     */
    public final void startLocation() {
        // 定位客户端未创建时才启动定位
        if (null == locationClient) {
            // The null guard keeps a single client alive; onPause destroys it and sets the field
            // back to null, so a call after resuming builds a fresh one.
            try {
                locationClient = new AMapLocationClient(getApplicationContext());
                locationOption = new AMapLocationClientOption();
                //设置定位回调监听
                locationClient.setLocationListener(this);
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // A single fix is requested; the result arrives in onLocationChanged because this
                // activity is the registered listener.
                locationOption.setOnceLocation(true);
                //单位是毫秒
                locationOption.setInterval(2000);
                //给定位客户端对象设置定位参数
                locationClient.setLocationOption(locationOption);
                //启动定位
                locationClient.startLocation();
            } catch (Exception e) {
                // Failures are only printed; if one happens after the client was assigned, the
                // null guard stops later retries until onPause clears the field.
                e.printStackTrace();
            }
        }
    }

    @CheckNet
    public final void reload() {
        // Used as the retry action of the network hint shown in ViewClient.onReceivedError.
        browserView.reload();
    }

    @Override
    public void showIconHint(@DrawableRes int drawableId, @StringRes int hintId, View.OnClickListener listener) {
        // Each HintView method hands this activity to HintHelper, which works on the layout
        // returned by getLayout.
        HintHelper.showHintWithAction(this, drawableId, hintId, listener);
    }

    @Override
    public void showDrawableHint(Drawable drawable, CharSequence hintText, View.OnClickListener clickListener) {
        HintHelper.showHint(this, drawable, hintText, clickListener);
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        HintHelper.showNetworkHint(this, listener);
    }

    @Override
    public void hide() {
        HintHelper.hideHint(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.app_activity_browser;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hintLayout = findViewById(R.id.hl_refresh_hint);
        progressBar = findViewById(R.id.pb_progress);
        browserView = findViewById(R.id.wv_browser);
        // Created here so that share has the API object before any page script can call it.
        wxApi = WXAPIFactory.createWXAPI(this, "", false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        browserView.reload();
    }

    @Override
    public void initData() {
        /**
         * webview的相关设置，及对js端的交互设置
         */
        // 设置页面加载回调
        browserView.setBrowserViewClient(new ViewClient());
        // 设置进度和标题回调
        browserView.setBrowserChromeClient(new ChromeClient(browserView));
        // 获取传递过来的url
        url = getString("url");
        // 载入url请求界面
        browserView.loadUrl(url);
        // The address is kept in the url field because JsBridge builds its invite and share links
        // from it.
        LogUtils2.error("" + url);
        // 声明与Js端交互的接口
        browserView.addJavascriptInterface(new JsBridge(), "android");
        // 创建QQ分享使用的对象
        fileUri = Tencent.createInstance("", getActivity(), "com.tencent.sample.fileprovider");
    }

    @Override
    public void reset() {
        HintHelper.showIcon(this);
    }

    @Override
    public void setIconRes(int id) {
        HintHelper.showAnimation(this, id);
    }

    @Override
    public HintLayout getLayout() {
        return hintLayout;
    }

    @Override
    public void refresh() {
        HintHelper.showEmpty(this);
    }

    @Override
    public void onDestroy() {
        // 销毁浏览器控件
        browserView.onDestroy();
        // The browser view is torn down before the base class finishes destroying the activity.
        super.onDestroy();
        // 销毁定位客户端
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * 接收事件
     *
     * @param event
     */
    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        // Only events with this index are handled here; the base class gets every event first.
        if (event.getIndex() == 10066329) {
            // Prefixing with "" makes each value a String, so a stored null turns into the text
            // "null" rather than failing.
            String phone = "" + SharedPrefs.getPreference(getActivity(), "mobile", "");
            String customer = "" + SharedPrefs.getPreference(getActivity(), "userName", "");
            String customerId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
            // 返回上一页
            browserView.goBack();
            // 开启订单列表界面
            BrowserActivity.start(getActivity(), "https://mall.example/mall_h5/index.html?userId=" + customerId + "&userName=" + customer + "&userPhone=" + phone + "#/pages/order_list/order_list");
        }
    }

    /**
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 有上一页时先返回网页上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && browserView.canGoBack()) {
            // Returning true consumes the key, so the activity closes only once the page has no
            // history left.
            browserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View view) {
        // Unlike the back key, the title bar's left button closes the screen without walking back
        // through web history.
        finish();
    }

    /**
     * 浏览器事件回调的封装
     */
    public class ViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Paired with onPageStarted: the bar shows while a page loads and hides when it
            // finishes.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // 加载url时显示进度条
            progressBar.setVisibility(View.VISIBLE);
        }


        //网络异常用户点击重试的操作
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The hint is shown through post rather than directly inside the error callback;
            // tapping its retry action calls reload.
            post(new Runnable() {
                @Override
                public void run() {
                    // 刷新
                    setRetryListener(v -> reload());
                }
            });
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils2.info("用户单击超连接", url);
            // Any link containing "tel:" becomes a dial intent built from the text after its last
            // colon, so "tel:12345" dials "12345".
            if (url.contains("tel:")) {
                Uri uri = Uri.parse("tel:" + url.substring(url.lastIndexOf(":") + 1));
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                // With CALL_PHONE granted the dialer opens; otherwise permission is requested with
                // request code 1 and this click opens nothing.
                if (ActivityCompat.checkSelfPermission(BrowserActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);

                } else {
                    ActivityCompat.requestPermissions(BrowserActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
                // Returning true stops the web view from loading the tel link itself.
                return true;
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }


    /**
     * 浏览器事件回调的封装
     */
    public class ChromeClient extends BrowserView.BrowserChromeClient {

        public ChromeClient(@NonNull BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 设置进度
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title leaves the current screen title in place.
            if (title != null) {
                setTitle(title);
            }
        }

    }


    /**
     * 与h5交互的桥接类
     */
    public final class JsBridge {

        public JsBridge() {
        }


        /**
         * 本地支付
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void goodsPayment(String payParams) {
            try {
                Gson gsonHelper = new Gson();
                // Gson returns null for empty input, and that case ends silently; malformed JSON
                // throws and is caught below, which only shows a toast.
                WXPayBean.FuioupayAppRespBean fuioupayAppRespBean = gsonHelper.fromJson(payParams, WXPayBean.FuioupayAppRespBean.class);
                if (null == fuioupayAppRespBean) {
                    return;
                } else {
                    // 发起支付
                    startPay(fuioupayAppRespBean, 0);
                }
            } catch (Exception e) {
                toast("");
            }
        }

        /**
         * 跳转邀请界面
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void isInviteActivity() {
            // Values come from preferences; lat and lng are written there by onLocationChanged
            // after a successful fix.
            String customerId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
            String lat = "" + SharedPrefs.getPreference(getActivity(), "lat", ""); //纬度
            String lng = "" + SharedPrefs.getPreference(getActivity(), "lng", "");//经度
            if (lat.equals("")) {
                // With no stored latitude a fix is requested, but that only updates preferences
                // later; the link below uses the values already read.
                checkLocationPermission();
            }
            // The web view is used from the UI thread, because script interface methods are not
            // called on it.
            runOnUiThread(() -> {
                String url1 = url + "?" + "customerId=" + customerId + "&lat=" + lat + "&lng=" + lng;
                try {
                    // The whole link is encoded so it travels as one query value of the jump page:
                    // "?" becomes "%3F" and "&" becomes "%26".
                    String encode = URLEncoder.encode(url1, "UTF-8");
                    browserView.loadUrl("https://h5.example/jump/jump.html?url=" + encode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            });

        }

        /**
         * 分享参数
         *
         * @param shareParams
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void share(String shareParams) {
            Gson gsonHelper = new Gson();
            // The parsed type picks the channel: "weixin" and "friend" both go through
            // shareWebpageToWeChat with scene 0 or 1, "qq" goes to shareToQQ, and any other type
            // shares nothing.
            ShareBean shareBean = gsonHelper.fromJson(shareParams, ShareBean.class);
            if (null != shareBean) {
                String customerId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
                // With url "p", customer id 7 and activity id 3 the shared link is
                // "p?inviteId=7&activityId=3".
                String url1 = url + "?" + "inviteId=" + customerId + "&activityId=" + shareBean.getActivityId();
                if (shareBean.getType().equals("weixin")) {
                    ShareUtils.shareWebpageToWeChat(getActivity(), wxApi, url1, 0);

                } else if (shareBean.getType().equals("friend")) {
                    ShareUtils.shareWebpageToWeChat(getActivity(), wxApi, url1, 1);

                } else if (shareBean.getType().equals("qq")) {
                    ShareUtils.shareToQQ(getActivity(), url1, fileUri);
                }
            }
        }

    }

    /**
     * <p>定位结果回调<p/>
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only an error code of 0 counts as success and updates the stored location; a failure is
        // logged and leaves the old preference values as they were.
        double latitude = 0, longitude = 0;
        if (null != aMapLocation) {
            //errcode等于0代表定位成功，其他的为定位失败
            if (0 == aMapLocation.getErrorCode()) {
                //定位成功回调信息，设置相关消息
                latitude = aMapLocation.getLatitude();//获取纬度
                longitude = aMapLocation.getLongitude();//获取经度
                String minePosition = aMapLocation.getAddress();//地址
                // Coordinates are stored as strings, which is how isInviteActivity reads them
                // back.
                SharedPrefs.putPreference(getActivity(), "lat", "" + latitude);
                SharedPrefs.putPreference(getActivity(), "lng", "" + longitude);
                SharedPrefs.putPreference(getActivity(), "city", aMapLocation.getCity());
                SharedPrefs.putPreference(getActivity(), "province", aMapLocation.getProvince());
                LogUtils2.debug("aMap", "latitude:" + latitude + ", longitude:" + longitude
                        + ", minePosition:" + minePosition);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                LogUtils2.error("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the base class.
        browserView.onPause();
        super.onPause();
        // Location stops and the client is destroyed on every pause; clearing the field lets
        // startLocation create a new one later.
        if (null != locationClient) {
            locationClient.stopLocation();
            // 销毁定位客户端
            locationClient.onDestroy();
        }
        locationClient = null;


    }

    @Override
    public void onResume() {
        // The web view resumes before the base class; location is not restarted here and only
        // resumes when checkLocationPermission runs again.
        browserView.onResume();
        super.onResume();
    }
}
