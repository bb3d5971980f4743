/*
 * Hosts a customer-service screen: a BrowserView loads the page named by the "url" extra, a
 * progress bar follows the page callbacks, and six tappable entries are sent by view id to other
 * screens, a phone call or the Unicorn service chat. Each annotated entry point builds an AspectJ
 * join point from the static parts made in initJoinPoints and hands it on: start goes to
 * DebugLogAspect through a CustomerServiceCenterLauncher closure, onClick goes through a
 * fast-click filter, and the retry path goes through a connectivity check before
 * browserView.reload. The click filter keeps its last time and id in the SingleClickAspect
 * singleton, which DepositActivity also reads and writes.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.toast.ToastUtils;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.CheckNet;
import com.daldebex.usergochoose.aop.CheckNetAspect;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.DebugLogAspect;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.widget.BrowserView;
import com.daldebex.usergochoose.widget.HintLayout;

import app.hint.HintHelper;
import app.hint.HintView;
import base.app.core.manager.ActivityManager;
import app.share.LogUtils2;
import app.share.PhoneUtils;
import app.share.SharedPrefs;
import app.launcher.CustomerServiceCenterLauncher;


import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Calendar;

public class CustomerServiceCenterActivity extends MyActivity implements HintView {
    /**
     * Static accessor that lets the inner page clients reach progressBar; it returns null until
     * initView has assigned the field.
     */
    public static ProgressBar getProgressBar(CustomerServiceCenterActivity customerServiceCenterActivity) {
        return customerServiceCenterActivity.progressBar;
    }

    /**
     * Builds a ConsultSource from the given url and title with a null third argument, then opens
     * the Unicorn service screen titled with getPageTitle(); handleClick calls this with null url
     * and title.
     */
    public static void openService(Context context, String url, String title) {
        ConsultSource source = new ConsultSource(url, title, null);
        Unicorn.openServiceActivity(context, getPageTitle(), source);
    }

    /**
     * Static part describing execution of start; initJoinPoints fills it from the static
     * initializer and start reads it in makeJP.
     */
    public static JoinPoint.StaticPart startJoinPoint;
    /**
     * Cached CheckNet annotation of start, filled lazily by startWithNetCheck on its first run.
     */
    public static Annotation checkNetStartAnnotation;
    /**
     * Cached DebugLog annotation of start, filled on the first call to start.
     */
    public static Annotation debugLogAnnotation;
    /**
     * Assigned in initView; the lifecycle overrides, onKeyDown and reloadBrowser dereference it
     * without a null check, so they need initView to have run first.
     */
    public BrowserView browserView;
    public ProgressBar progressBar;
    /**
     * Filled from the "url" extra in initData and loaded into browserView there.
     */
    public String url;

    // 初始化 AspectJ 连接点
    static {
        // The static join-point parts must exist before any wrapper runs, because makeJP reads
        // them. The wrappers reach those parts through start, N and onClick.
        initJoinPoints();
    }

    /**
     * Final step of the start chain: it builds the Intent only for a non-empty url and otherwise
     * returns without any feedback.
     */
    public static final void launch(Context context, String url, String vehicleNumber, JoinPoint joinPoint) {
        // TextUtils.isEmpty is true for both null and "", so for example a url of "" with vehicle
        // number "A1" never opens the screen.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, CustomerServiceCenterActivity.class);
            intent.putExtra("url", url);
            // handleClick later reads this extra back with getString("vehicle_number") for the
            // pricing screen.
            intent.putExtra("vehicle_number", vehicleNumber);
            context.startActivity(intent);
        }
    }

        /**
         * Only the DebugLog aspect is driven from here. The CheckNet path lives in
         * startWithNetCheck, which the launcher closure calls.
         */
        @CheckNet
        @DebugLog
        public static void start(Context context, String url, String vehicleNumber) {
          try {
            // start is static, so the join point gets null for both this and target, and its
            // argument array holds the three parameters in declaration order.
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, new Object[]{context, url, vehicleNumber});
            DebugLogAspect aspect;
            // The closure receives the three arguments with the join point appended last.
            Object[] obj = new Object[]{context, url, vehicleNumber, joinPoint};
            if (CustomerServiceCenterActivity.debugLogAnnotation == null) {
                // The annotation is looked up reflectively once and then cached in a static field.
                // This lookup is by the name "start" with signature (Context, String, String), so
                // renaming start or changing its parameters makes getDeclaredMethod throw
                // NoSuchMethodException.
                CustomerServiceCenterActivity.debugLogAnnotation = (DebugLog) CustomerServiceCenterActivity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class, String.class}).getAnnotation(DebugLog.class);
            }
            aspect = DebugLogAspect.aspectOf();
            Annotation annotation = CustomerServiceCenterActivity.debugLogAnnotation;
            // The launcher closure wraps the packed arguments into a ProceedingJoinPoint, so the
            // around advice can carry on to the wrapped work.
            ProceedingJoinPoint linkClosureAndJoinPoint = new CustomerServiceCenterLauncher(obj).linkClosureAndJoinPoint(65536);
            aspect.aroundJoinPoint(linkClosureAndJoinPoint, (DebugLog) annotation);
          } catch (Throwable undeclared$) {
            // rethrow$ lets checked exceptions such as NoSuchMethodException leave this method
            // unchanged in type, even though start declares none.
            throw rethrow$(undeclared$);
          }
        }

    /**
     * Casting joinPoint to ProceedingJoinPoint throws ClassCastException if a plain JoinPoint is
     * passed, and the annotation lookup can throw NoSuchMethodException, which this method
     * declares.
     */
    public static final void startWithNetCheck(Context context, String url, String vehicleNumber, JoinPoint joinPoint) throws NoSuchMethodException {
        CheckNetAspect aspect = CheckNetAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        if (checkNetStartAnnotation == null) {
            // This reads the CheckNet annotation from the same method "start" whose DebugLog
            // annotation is cached above. Both caches therefore depend on that one signature.
            checkNetStartAnnotation = CustomerServiceCenterActivity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class, String.class}).getAnnotation(CheckNet.class);
        }
        checkNetAndLaunch(context, url, vehicleNumber, joinPoint, aspect, proceedingJoinPoint, (CheckNet) checkNetStartAnnotation);
    }

    /**
     * Blocks the launch only when the application and its ConnectivityManager both exist and no
     * connected active network is reported; with no application or no manager it launches anyway.
     * For example, in airplane mode getActiveNetworkInfo returns null, so the toast shows and
     * launch is skipped.
     */
    public static final void checkNetAndLaunch(Context context, String url, String vehicleNumber, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    ToastUtils.show(R.string.network_loading_error);
                    return;
                }
            }
        }
        // launch still applies its own empty-url check after the network check passes.
        launch(context, url, vehicleNumber, proceedingJoinPoint);
    }

    /**
     * Static part for onClick and the lazily cached SingleClick annotation read by the click
     * wrapper.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public static Annotation singleClickAnnotation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }


    /**
     * Fixed title passed to the Unicorn service screen by openService.
     */
    public static String getPageTitle() {
        return "示例聚合平台客服";
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy runs.
        this.browserView.onDestroy();
        super.onDestroy();
    }


    /**
     * Pushes each load-progress value from the WebView into progressBar; onReceivedTitle leaves
     * received titles unused.
     */
    public class ProgressChromeClient extends BrowserView.BrowserChromeClient {
        public ProgressChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onProgressChanged(WebView webView, int progressValue) {
            // WebChromeClient reports progress in the range 0 to 100, which is passed to
            // setProgress as is.
            CustomerServiceCenterActivity.getProgressBar(CustomerServiceCenterActivity.this).setProgress(progressValue);
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {
        }
    }

    /**
     * Shows progressBar when a page starts and hides it when the page finishes, so each navigation
     * shows it again, and it turns a load error into a network hint whose retry reloads the page.
     */
    public class PageClient extends BrowserView.BrowserViewClient {
        public PageClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            CustomerServiceCenterActivity.getProgressBar(CustomerServiceCenterActivity.this).setVisibility(View.GONE);

        }

        @Override
        public void onReceivedError(WebView webView, int e, String str, String str2) {
            // Through post, the retry click runs reload, then N, then the connectivity check and
            // finally browserView.reload; setRetryListener itself shows the network hint.
            post(() -> setRetryListener(v -> reload(CustomerServiceCenterActivity.this)));
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            CustomerServiceCenterActivity.getProgressBar(CustomerServiceCenterActivity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Delegates unchanged to BrowserViewClient's handling of the URL.
            return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    /**
     * Builds the three static parts; each method signature string lists the name, declaring class,
     * parameter types and parameter names, and these must match the real methods for the join
     * points to describe them.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("CustomerServiceCenterActivity.java", CustomerServiceCenterActivity.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.daldebex.usergochoose.ui.activity.CustomerServiceCenterActivity", "android.content.Context:java.lang.String:java.lang.String", "context:url:vehicleNumber", "", "void"), 40);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldebex.usergochoose.ui.activity.CustomerServiceCenterActivity", "android.view.View", "v", "", "void"), 64);
        reloadJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reload", "com.daldebex.usergochoose.ui.activity.CustomerServiceCenterActivity", "", "", "", "void"), 202);
    }

    /**
     * Dispatches on the clicked view's id; every case returns, and ids other than the six
     * registered in initView do nothing.
     */
    public static final void handleClick(CustomerServiceCenterActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.tv_calculate:
                // Passes the "vehicle_number" extra that launch stored in the Intent.
                PricingRulesActivity.start(activity.getActivity(), activity.getString("vehicle_number"));
                return;
            case R.id.tv_coupon_rule:
                BrowserActivity.start(activity.getActivity(), "https://h5.service.example/couponCardRule.html");
                return;
            case R.id.tv_refund_deposit:
                // Concatenating with "" turns whatever getPreference returns into text; when
                // nothing is stored the default "" is used, giving a query of lat=&lng=.
                String lat = "" + SharedPrefs.getPreference(activity.getActivity(), "lat", "");
                String lng = "" + SharedPrefs.getPreference(activity.getActivity(), "lng", "");
                BrowserActivity.start(activity.getActivity(), "https://h5.service.example/clientH5/index.html#/pages/systemReturn/systemReturn?lat=" + lat + "&lng=" + lng);
                return;
            case R.id.tv_resue_policy:
                // FeedBackActivity opens only when isLoggedIn returns true.
                if (activity.isLoggedIn()) {
                    activity.startActivity(FeedBackActivity.class);
                }
                return;
            case R.id.tv_feed_bk:
                PhoneUtils.callServicePhone(activity.getActivity());
                return;
            case R.id.btn_custom:
                // Opens the service chat with both url and title null in the ConsultSource.
                openService(activity.getActivity(), null, null);
                return;
            default:
                return;
        }
    }

    /**
     * Static part for the reload path and the lazily cached CheckNet annotation of N.
     */
    public static JoinPoint.StaticPart reloadJoinPoint;
    public static Annotation checkNetReloadAnnotation;

    /**
     * Static entry used by the retry listener; it forwards to N so that the reload goes through
     * the connectivity check.
     */
    public static void reload(CustomerServiceCenterActivity activity) {
        activity.N();
    }

    @CheckNet
    public final void N() {
        try {
            // N takes no parameters, so the join point carries this as both this and target and
            // has no arguments.
            JoinPoint joinPoint = Factory.makeJP(reloadJoinPoint, this, this);
            CheckNetAspect aspectOf = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            if (checkNetReloadAnnotation == null) {
                // The lookup is by the name "N" with no parameters, so renaming N breaks it with
                // NoSuchMethodException.
                checkNetReloadAnnotation = CustomerServiceCenterActivity.class.getDeclaredMethod("N", new Class[0]).getAnnotation(CheckNet.class);
            }
            checkNetAndReload(this, joinPoint, aspectOf, proceedingJoinPoint, (CheckNet) checkNetReloadAnnotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Uses the same network rule as checkNetAndLaunch: when offline it shows the toast and leaves
     * the page as it is, and otherwise it reloads.
     */
    public static final void checkNetAndReload(CustomerServiceCenterActivity customerServiceCenterActivity, JoinPoint joinPoint, CheckNetAspect checkNetAspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    ToastUtils.show(R.string.network_loading_error);
                    return;
                }
            }
        }
        reloadBrowser(customerServiceCenterActivity, proceedingJoinPoint);
    }

    public static final void reloadBrowser(CustomerServiceCenterActivity customerServiceCenterActivity, JoinPoint joinPoint) {
        // Reloads whatever page browserView currently shows, which may differ from url after
        // in-page navigation.
        customerServiceCenterActivity.browserView.reload();
    }


    @Override
    public void showDrawableHint(Drawable drawable, CharSequence charSequence, View.OnClickListener onClickListener) {
        // The HintView methods below all forward to HintHelper with this activity as the host.
        HintHelper.showHint(this, drawable, charSequence, onClickListener);
    }

    @Override
    public void setIconRes(int iconRes) {
        HintHelper.showAnimation(this, iconRes);
    }

    @Override
    public void showIconHint(int iconRes, int message, View.OnClickListener listener) {
        HintHelper.showHintWithAction(this, iconRes, message, listener);
    }




    @Override
    public void hide() {
        HintHelper.hideHint(this);
    }

    @Override
    public void refresh() {
        // refresh here shows the empty-state hint and does not reload the browser.
        HintHelper.showEmpty(this);
    }

    @Override
    public void reset() {
        HintHelper.showIcon(this);
    }

    @Override
    public HintLayout getLayout() {
        // findViewById returns null if the layout has no view with this id.
        return findViewById(R.id.hl_refresh_hint);
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        // Showing the network hint with the given listener is how onReceivedError attaches its
        // retry action.
        HintHelper.showNetworkHint(this, listener);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initData relies on these two fields, so they must be bound before it runs.
        this.progressBar = (ProgressBar) findViewById(R.id.p_bar);
        this.browserView = (BrowserView) findViewById(R.id.ll_browser_container);
        // These six ids are exactly the cases handleClick handles.
        setOnClickListener(R.id.tv_calculate, R.id.tv_coupon_rule, R.id.tv_refund_deposit, R.id.tv_resue_policy, R.id.tv_feed_bk, R.id.btn_custom);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // The join point carries this activity and the clicked view as its only argument,
            // which checkFastClick reads back through getArgs.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            if (singleClickAnnotation == null) {
                singleClickAnnotation = CustomerServiceCenterActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
            }

            checkFastClick(this, view, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) singleClickAnnotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    /**
     * Takes the last View among the join point arguments and does nothing if there is none. It
     * drops a click when its id equals the last accepted id and less than singleClick.value()
     * milliseconds have passed; for example, with a value of 500, taps on the same button at 10000
     * and 10300 drop the second, while a different id at 10300 is accepted. Dropped clicks do not
     * update the stored time, so the window is measured from the last accepted click.
     */
    public static final void checkFastClick(CustomerServiceCenterActivity customerServiceCenterActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Object[] args = proceedingJoinPoint.getArgs();
        View view2 = null;
        for (Object obj : args) {
            if (obj instanceof View) {
                view2 = (View) obj;
            }
        }
        if (view2 != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis - SingleClickAspect.getLastTime(singleClickAspect) < singleClick.value() && view2.getId() == SingleClickAspect.getLastId(singleClickAspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            SingleClickAspect.setLastTime(singleClickAspect, timeInMillis);
            SingleClickAspect.setLastId(singleClickAspect, view2.getId());
            handleClick(customerServiceCenterActivity, view, proceedingJoinPoint);
        }
    }




    @Override
    public void initData() {
        // The clients are installed before loadUrl so that the first page's start, progress and
        // finish callbacks already reach the progress bar.
        this.browserView.setBrowserViewClient(new PageClient());
        this.browserView.setBrowserChromeClient(new ProgressChromeClient(this.browserView));
        this.url = getString("url");

        this.browserView.loadUrl(this.url);
        // Writes the loaded URL to the log at error level through LogUtils2.
        LogUtils2.error("wwwwwwwwwww   " + this.url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web history and falls back to the default key handling only
        // when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.browserView.canGoBack()) {
            this.browserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        // Closes the screen directly, without stepping back through the web history as the back
        // key does.
        finish();
    }

    @Override
    public void onPause() {
        // The WebView is paused before and resumed ahead of the activity's own lifecycle handling.
        this.browserView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        this.browserView.onResume();
        super.onResume();
    }

    // 以非受检方式重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed; the
        // method never returns, and callers write throw rethrow$(...) to satisfy flow analysis.
        throw (T) thrown;
    }
}
