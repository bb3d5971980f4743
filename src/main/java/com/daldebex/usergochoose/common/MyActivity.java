/*
 * Base for the app's activities that gathers shared screen behaviour: title bar handling, an
 * immersive status bar, optional EventBus registration, toasts, a counted loading dialog, skeleton
 * placeholders, and login and real-name checks. It also serves as an HTTP listener, so a request
 * given the activity shows the dialog on start, hides it on end and toasts failures. Subclasses
 * turn features on or off by overriding the is...Enabled methods; initLayout sets them up and
 * onDestroy undoes what it registered.
 */
package com.daldebex.usergochoose.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.ui.activity.BrowserActivity;
import com.daldebex.usergochoose.ui.activity.LoginActivity;
import com.daldebex.usergochoose.ui.activity.RealNameActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event2.IndexedValue;
import app.hint.MessageSink;
import app.hint.TitleBarHelper;
import app.hint.TitleBarHost;
import app.hint.ToastHelper;
import app.share.SharedPrefs;
import app.ui.dialog.LoadingDialog;
import app.ui.drawable.SkeletonScreen;
import okhttp3.Call;

/**
 *    desc   : 项目中的 Activity 基类
 */
public abstract class MyActivity extends BaseActivity
        implements TitleBarHost, MessageSink, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;
    /** 加载对话框 */
    private LoadingDialog mDialog;
    /** 对话框数量 */
    private int mDialogTotal;
    /** 骨架占位 */
    private final SkeletonScreen mSkeleton = new SkeletonScreen();

    @Override
    protected void initLayout() {
        super.initLayout();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                // Lets ImmersionBar lay out the title bar clear of the immersive status bar.
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
        // onDestroy unregisters under the same check, so this method must return the same value
        // for the whole life of the activity or register and unregister fall out of step.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    /** 是否注册 EventBus */
    public boolean isEventBusEnabled() {
        return false;
    }

    /** 是否开启侧滑返回 */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** 是否使用沉浸式状态栏 */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /** 状态栏字体深色模式 */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Built lazily on first use; subclasses change the settings by overriding
     * createStatusBarConfig.
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .keyboardEnable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(IndexedValue event) {}

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(IndexedValue event) {}

    // 标题栏

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TitleBarHelper.setTitleText(this, title);
    }

    @Override
    public void setTitleRes(int titleRes) {
        // Unlike setTitle, this updates only the title bar and not the window title.
        TitleBarHelper.setTitleRes(this, titleRes);
    }

    @Override
    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    @Override
    public TitleBar getTitleBar() {
        // The content view is searched once and the result cached; while no title bar is found,
        // each call searches again.
        if (mTitleBar == null) {
            mTitleBar = findTitleBar((ViewGroup) findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    @Override
    public TitleBar findTitleBar(ViewGroup viewGroup) {
        return TitleBarHelper.findTitleBar(this, viewGroup);
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    // 吐司

    @Override
    public void toast(CharSequence text) {
        ToastHelper.showMessageText(this, text);
    }

    @Override
    public void toast(int id) {
        ToastHelper.showMessageRes(this, id);
    }

    @Override
    public void toast(Object object) {
        ToastHelper.logObject(this, object);
    }

    // 加载对话框

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        // Counted even when the activity is finishing, so the matching hideDialog still balances
        // the count.
        mDialogTotal++;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        // The count never drops below zero and the dialog closes only when the last caller hides
        // it: two requests start (count 2), the first ends (1, dialog stays), the second ends (0,
        // dismissed).
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        if (mDialogTotal == 0 && mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    // 骨架占位

    /** 数据到来前在这些控件上显示骨架占位 */
    public void applyTextStyle(int... ids) {
        mSkeleton.show(this, ids);
    }

    /** 数据已到，移除骨架占位 */
    public void showComplete() {
        mSkeleton.hide();
    }

    // 网络请求

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    // 登录

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty((String) SharedPrefs.getPreference(this, "token", ""));
    }

    /** 已登录返回 true，否则跳转登录页 */
    public boolean checkLogin() {
        if (isLoggedIn()) {
            return true;
        }
        // Returns false after opening the login screen, so callers should stop their action.
        startActivity(LoginActivity.class);
        return false;
    }

    /** 已登录且已实名返回 true，未实名时进入实名认证 */
    public boolean checkAccount() {
        if (!checkLogin()) {
            return false;
        }
        // Appending an empty string turns whatever type was stored into text, so both a stored 1
        // and "1" pass; a missing value gives the empty default and fails.
        if (!"1".equals(SharedPrefs.getPreference(this, "realNameStatus", "") + "")) {
            toast("请先完成实名认证");
            startActivity(RealNameActivity.class);
            return false;
        }
        return true;
    }

    /**
     * 广告跳转：jumpLink 非 0 为第三方链接（urlContent）
     */
    public void openAdvert(int jumpLink, int innerPath, String specialContent, String urlContent) {
        // Opens the browser only when jumpLink is non-zero and a URL is present; otherwise nothing
        // happens.
        if (jumpLink != 0 && !TextUtils.isEmpty(urlContent)) {
            BrowserActivity.start(this, urlContent);
        }
    }

    @Override
    protected void onDestroy() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        // Closes the dialog whatever the count is, so its window does not outlive the activity.
        if (isShowDialog()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
