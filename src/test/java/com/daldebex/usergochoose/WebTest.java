/*
 * Drives the app's web-based screens under Robolectric: the in-app browser with its page callbacks
 * and JavaScript bridge, the customer-service centre, the Qiyu screen and the update download.
 * Most tests launch QiYuActivity as a host, start the screen under test from it, and fetch that
 * screen with Screens.next. Page-engine events are simulated by calling the WebView's client
 * callbacks by hand. Bridge methods are called directly on the object the browser registered. The
 * backend is started once per class and its state is shared, so the update test restores the
 * version it changes.
 */
package com.daldebex.usergochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.service.UpdateService;
import com.daldebex.usergochoose.ui.activity.BrowserActivity;
import com.daldebex.usergochoose.ui.activity.CustomerServiceCenterActivity;
import com.daldebex.usergochoose.ui.activity.FaceNewActivity;
import com.daldebex.usergochoose.ui.activity.FeedBackActivity;
import com.daldebex.usergochoose.ui.activity.PricingRulesActivity;
import com.daldebex.usergochoose.ui.activity.QiYuActivity;
import com.daldebex.usergochoose.widget.HintLayout;
import com.fuiou.pay.sdk.FUPayManager;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import app.share.SharedPrefs;

/** The in-app browser and its JS bridge, the customer-service centre, Qiyu, app update. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    /**
     * The application serves as the Context for intents, preferences and permission grants, and
     * its shadow reports activities and services started outside a particular screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static and run once before any test, because several tests read Screens.backend().getUrl()
     * and its state while building URLs and expected values.
     */
    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    /**
     * The update test casts this result back to QiYuActivity, because UpdateService.checkUpdate
     * needs one.
     */
    private Activity host() throws Exception {
        return Screens.launch(new Intent(app, QiYuActivity.class));
    }

    /**
     * The URL goes through BrowserActivity.start's intent instead of being loaded into a view
     * directly, so the browser's own launch path is exercised.
     */
    private BrowserActivity browser(String url) throws Exception {
        Activity host = host();
        BrowserActivity.start(host, url);
        return (BrowserActivity) Screens.next(host);
    }

    /**
     * "android" is the name the browser registered with addJavascriptInterface, so page calls can
     * be made without running JavaScript; the cast fails if a different type is registered under
     * that name.
     */
    private static BrowserActivity.JsBridge bridge(BrowserActivity browser) {
        return (BrowserActivity.JsBridge) shadowOf(browser.browserView).getJavascriptInterface("android");
    }

    /**
     * Back is sent as a down and up pair because Activity tracks the key on down and acts on it on
     * up; idling then runs anything the handler queued.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle();
    }

    @Test
    public void browserLoadsPageWithProgressErrorStateAndHistory() throws Exception {
        // The face consent screen's agreement link is the route into the browser here, so the URL
        // that screen chooses is checked too.
        Activity consent = Screens.launch(new Intent(app, FaceNewActivity.class));
        Screens.click(consent, R.id.tv_agreement);
        BrowserActivity browser = (BrowserActivity) Screens.next(consent);
        WebView web = browser.browserView;
        String url = "https://h5.service.example/FaceAgreement.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page engine reports what it does
        WebViewClient page = shadowOf(web).getWebViewClient();
        page.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(60, browser.progressBar.getProgress());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "人脸识别协议");
        assertTrue(Screens.texts(browser).contains("人脸识别协议"));
        page.onPageFinished(web, url);
        assertEquals(View.GONE, browser.progressBar.getVisibility());

        // a phone link opens the dialer with its number; the user places the call
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        // Returning true tells the WebView not to load the tel: URL itself; although CALL_PHONE is
        // granted, the page link must only open the dialer.
        assertTrue(page.shouldOverrideUrlLoading(web, "tel:4001234567"));
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // The error is followed by idle, so anything posted to show the hint has run before the
        // hint is checked; tapping the hint must reload exactly once.
        page.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        Screens.idle();
        HintLayout hint = browser.hintLayout;
        assertTrue(hint.isShow());
        hint.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // With history, back steps the WebView back and leaves the screen open; with none, the
        // same key finishes the activity.
        shadowOf(web).setCanGoBack(true);
        back(browser);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        shadowOf(web).setCanGoBack(false);
        back(browser);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void pageGoodsPaymentStartsUnpaidFuiouPayment() throws Exception {
        Screens.loginAs("13600000301", true);
        BrowserActivity browser = browser(Screens.backend().getUrl() + "/static/mall.html");
        // The payload carries the merchant code, order id, amount as a string, and goods fields;
        // after idle the order id must reach FUPayManager's pay model.
        bridge(browser).goodsPayment("{\"mchnt_cd\":\"0002900F0096235\",\"order_id\":\"M20260801001\",\"orderAmt\":\"990\","
                + "\"goodsName\":\"头盔\",\"goodsDetail\":\"1\"}");
        Screens.idle();
        assertEquals("M20260801001", FUPayManager.getInstance().getPayModel().orderId);
        assertEquals("weixin://", shadowOf(browser).getNextStartedActivity().getDataString());
        assertEquals("支付失败", Screens.lastToast());
    }

    @Test
    public void pageInviteReloadsWithCustomerAndLocation() throws Exception {
        Screens.loginAs("13600000302", true);
        SharedPrefs.putPreference(app, "lat", "30.27");
        SharedPrefs.putPreference(app, "lng", "120.15");
        String url = Screens.backend().getUrl() + "/static/invite.html";
        BrowserActivity browser = browser(url);
        // The decoded part after the first "=" (the one in "url=") must be the page URL plus
        // customerId and the lat/lng saved above: url + "?customerId=" + id +
        // "&lat=30.27&lng=120.15".
        bridge(browser).isInviteActivity();
        Screens.idle();
        String loaded = shadowOf(browser.browserView).getLastLoadedUrl();
        assertTrue(loaded.startsWith("https://h5.example/jump/jump.html?url="));
        String id = Screens.backend().state.account("13600000302").id + "";
        assertEquals(url + "?customerId=" + id + "&lat=30.27&lng=120.15", URLDecoder.decode(loaded.substring(loaded.indexOf("=") + 1), "UTF-8"));
    }

    @Test
    public void pageShareGoesToQqOrSaysWeChatMissing() throws Exception {
        Screens.loginAs("13600000303", true);
        // Installing only the QQ package makes QQ sharing possible while WeChat stays absent,
        // which drives the second share into its not-installed branch.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        String url = Screens.backend().getUrl() + "/static/invite.html";
        BrowserActivity browser = browser(url);
        bridge(browser).share("{\"type\":\"qq\",\"activityId\":\"7\"}");
        String id = Screens.backend().state.account("13600000303").id + "";
        // The share target is the page URL with the user's id as inviteId and the activityId from
        // the JSON, read back from the last share recorded on BrowserActivity.fileUri.
        assertEquals(url + "?inviteId=" + id + "&activityId=7", BrowserActivity.fileUri.getLastShare().getString("targetUrl"));

        bridge(browser).share("{\"type\":\"weixin\",\"activityId\":\"7\"}");
        Screens.idle();
        // blankj's toast draws its own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("应用未安装", toast.getText().toString());
    }

    @Test
    public void serviceCentreShortcutsOpenTheirPages() throws Exception {
        Screens.loginAs("13600000304", true);
        SharedPrefs.putPreference(app, "lat", "30.27");
        SharedPrefs.putPreference(app, "lng", "120.15");
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        Activity host = host();
        String help = "https://h5.app.example/clientH5/index.html#/pages/question/question";
        // The vehicle number given here must be passed on unchanged as the "vehicle_number" extra
        // of the pricing-rules screen.
        CustomerServiceCenterActivity.start(host, help, "310000001");
        CustomerServiceCenterActivity centre = (CustomerServiceCenterActivity) Screens.next(host);
        assertEquals(help, shadowOf(centre.browserView).getLastLoadedUrl());

        Screens.click(centre, R.id.tv_calculate);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(PricingRulesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("310000001", next.getStringExtra("vehicle_number"));
        Screens.click(centre, R.id.tv_coupon_rule);
        assertEquals("https://h5.service.example/couponCardRule.html", shadowOf(centre).getNextStartedActivity().getStringExtra("url"));
        Screens.click(centre, R.id.tv_refund_deposit);
        // Only the ending is checked because the start is the server base; lat and lng come from
        // the preferences written above.
        assertTrue(shadowOf(centre).getNextStartedActivity().getStringExtra("url").endsWith("systemReturn?lat=30.27&lng=120.15"));
        Screens.click(centre, R.id.tv_resue_policy);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // The feedback button opens a dialog holding a RecyclerView; idling lets it lay out its
        // rows, since findViewHolderForAdapterPosition returns null for rows not yet bound.
        Screens.click(centre, R.id.tv_feed_bk);
        RecyclerView menu = FaceTest.dialogWith(R.id.recycle_view).findViewById(R.id.recycle_view);
        Screens.idle();
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Uri.decode makes the comparison hold whether or not the spaces in the number were
        // percent-encoded in the data string.
        assertEquals("tel:400 123 4567", Uri.decode(call.getDataString()));

        Screens.click(centre, R.id.btn_custom);
        assertEquals("示例聚合平台客服", Unicorn.getSession().title);

        // A connection error on the centre's own WebView must show the centre's hint layout, just
        // as in the browser.
        shadowOf(centre.browserView).getWebViewClient().onReceivedError(centre.browserView, WebViewClient.ERROR_CONNECT, "down", help);
        Screens.idle();
        assertTrue(centre.getLayout().isShow());
    }

    @Test
    public void qiYuScreenOpens() throws Exception {
        Activity qiYu = host();
        assertFalse(qiYu.isFinishing());
        assertTrue(Screens.texts(qiYu).contains("在线客服"));
    }

    @Test
    public void updateDownloadsThenRequestsInstall() throws Exception {
        // External storage is pointed at the parent of the public Downloads directory so the
        // update's download location resolves under it.
        MediaTest.forgetFileRoots();
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Raising versionName to 9.9.9 makes checkUpdate offer an update; the finally block
        // restores it because the backend state outlives this test.
        com.google.gson.JsonObject version = Screens.backend().state.data.getAsJsonObject("appVersion");
        String was = version.get("versionName").getAsString();
        version.addProperty("versionName", "9.9.9");
        try {
            Activity host = host();
            UpdateService.checkUpdate((QiYuActivity) host);
            Dialog offer = FaceTest.dialogWith(R.id.cancelButton);
            // In this dialog the view with id cancelButton is the one that starts the download
            // service, as the next started service shows.
            offer.findViewById(R.id.cancelButton).performClick();
        } finally {
            version.addProperty("versionName", was);
        }
        Intent start = shadowOf(app).getNextStartedService();
        String apk = Screens.backend().getUrl() + "/static/app.apk";
        assertEquals(apk, start.getStringExtra("downloadUrl"));

        // The service is created and given the captured intent with flags 0 and start id 1; its
        // downloadId must name a DownloadManager request for the APK URL.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(apk), shadowOf(shadowOf(downloads).getRequest(service.downloadId)).getUri());

        // The completion broadcast must lead to an install view intent with the APK MIME type,
        // served through the app's file provider authority, after which the service stops itself.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Screens.idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.daldebex.usergochoose.provider", install.getData().getAuthority());
        assertTrue(shadowOf(service).isStoppedBySelf());
        service.onDestroy();
        // A second instance is created and destroyed with no start intent, so teardown also runs
        // when no download was enqueued.
        Robolectric.buildService(UpdateService.class).create().destroy();
    }
}
