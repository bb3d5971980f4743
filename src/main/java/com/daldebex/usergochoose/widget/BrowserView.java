/*
 * A WebView that turns on JavaScript, DOM storage, wide viewport and overview mode when built, and
 * takes the host's page and progress clients through typed setters. onDestroy tears the view down:
 * it stops loading, clears history, detaches from its parent, removes child views and destroys the
 * WebView. After that call the view must not be used.
 */
package com.daldebex.usergochoose.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 浏览器控件：开启 JavaScript 的 WebView，页面和进度回调由宿主的 Client 接收
 */
public final class BrowserView extends WebView {

    public BrowserView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 设置页面加载回调
     */
    public void setBrowserViewClient(BrowserViewClient client) {
        super.setWebViewClient(client);
    }

    /**
     * 设置进度和标题回调
     */
    public void setBrowserChromeClient(BrowserChromeClient client) {
        super.setWebChromeClient(client);
    }

    /**
     * 销毁：停止加载、从父布局移除并释放
     */
    public void onDestroy() {
        stopLoading();
        clearHistory();
        // Removing the view from its parent before destroy follows the WebView rule that destroy
        // is called once the view is out of the view hierarchy.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /**
     * 页面加载回调的基类
     */
    public static class BrowserViewClient extends WebViewClient {
    }

    /**
     * 进度和标题回调的基类
     */
    public static class BrowserChromeClient extends WebChromeClient {

        /**
         * The view this client was made for, kept so that subclasses can reach it in their
         * callbacks.
         */
        public final BrowserView webView;

        public BrowserChromeClient(BrowserView view) {
            webView = view;
        }
    }
}
