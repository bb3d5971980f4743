/*
 * Builds the settings screen: initData fills in the cache size, a masked phone number, the login
 * or logout button label and the quick-payment state from stored preferences, and onClick routes
 * each row by its view id. Rows that need a session call checkLogin first. Logout runs in three
 * steps: the confirm dialog's LogoutListener calls requestLogout, the logout request is sent, and
 * onEnd clears the stored session and returns to MainActivity. Cache clearing empties Glide's
 * memory cache on the main thread and the disk caches on a worker thread, then posts the new size
 * back.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.LoginOutApi;

import app.cache.DateFormatter;
import com.daldebex.usergochoose.http.model.HttpCallback;
import com.daldebex.usergochoose.http.glide.GlideApp;
import app.share.SharedPrefs;
import app.share.UserSession;
import app.ui.dialog.DialogListener;
import app.ui.dialog.MessageDialogBuilder;

import okhttp3.Call;

/**
 *    desc   : 设置界面
 */
public final class SettingActivity extends MyActivity
        implements SwitchButton.OnCheckedChangeListener {

    /**
     * Shows the current cache size, and is refreshed after the cache is cleared.
     */
    private SettingBar cacheBar;
    private SettingBar phoneBar;
    private SettingBar quickPaymentBar;
    private Button logoutButton;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        cacheBar = findViewById(R.id.sb_setting_cache);
        logoutButton = findViewById(R.id.btn_setting_logout);
        phoneBar=findViewById(R.id.sb_setting_phone);
        quickPaymentBar=findViewById(R.id.sb_setting_quick_payment);
        // Only the ids listed here reach onClick.
        setOnClickListener(R.id.sb_setting_phone,R.id.sb_setting_protocol,
                R.id.sb_setting_payment_agreement,R.id.sb_setting_privacy_agreement,
                R.id.sb_setting_quick_payment,R.id.sb_setting_cancellation,R.id.sb_setting_about,
                R.id.sb_setting_cache,R.id.btn_setting_logout,R.id.sb_setting_device_management,R.id.sb_setting_msg);
    }

    @Override
    protected void initData() {
        cacheBar.setRightText(DateFormatter.getCacheSize(this));
        // Concatenation turns the stored value into a String. An empty token counts as no session,
        // which decides the button label and whether the phone number is shown.
        String token = SharedPrefs.getPreference(getActivity(), "token", "")+"";
        String phone = SharedPrefs.getPreference(getActivity(), "mobile", "")+"";
        if (token.equals("")){
            logoutButton.setText("登录");
        }else {
            logoutButton.setText("退出登录");
            if (phone.length()>4){
                // Keeps the first three and last four characters, so 13812345678 becomes
                // 138****5678. A number of four characters or fewer is shown unmasked.
                phone=phone.substring(0,3)+"****"+phone.substring(phone.length()-4);
            }
            phoneBar.setRightText(phone);
        }
        String quickPayment = SharedPrefs.getPreference(getActivity(), "quickPayment", "")+"";
        // Only the stored value "0" counts as enabled. Any other value, including a missing one,
        // shows the disabled label.
        if (quickPayment.equals("0")){
            quickPaymentBar.setRightText("已开启");
        }else {
            quickPaymentBar.setRightText("未开启");
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.sb_setting_phone) {
            if (!checkLogin()){
                return;
            }
            //更换手机号
            String realNameStatus = SharedPrefs.getPreference(getActivity(), "realNameStatus", "")+"";
            // The phone can be changed only when the stored real-name status is "1". This passes
            // mode "1", while the device-management row passes "2".
            if (realNameStatus.equals("1")){
                ModifyPhoneOneActivity.start(getActivity(),"1");
            }else {
                toast("实名认证之后才可以更换手机号");
            }
        }else if (viewId == R.id.sb_setting_protocol) {
            //用户协议
            BrowserActivity.start(getActivity(), "https://h5.service.example/UserAgreement.html");
        }else if (viewId == R.id.sb_setting_payment_agreement) {
            //支付协议
            BrowserActivity.start(getActivity(), "https://h5.service.example/PaymentAgreement.html");
        }else if (viewId == R.id.sb_setting_privacy_agreement) {
            //隐私协议
            BrowserActivity.start(getActivity(), "https://h5.service.example/PrivacyAgreement.html");
        }else if (viewId == R.id.sb_setting_quick_payment) {
            //快捷支付
            if (checkLogin()){
                startActivity(QuickPaymentActivity.class);
            }
        }else if (viewId == R.id.sb_setting_cancellation) {
            //账号注销
            if (checkLogin()){
                startActivity(CancellationOneActivity.class);
            }
        }else if (viewId == R.id.sb_setting_about) {
            //关于我们
            startActivity(AboutActivity.class);
        }else if (viewId == R.id.sb_setting_cache) {
            //清理缓存
            GlideApp.get(getActivity()).clearMemory();
            // Glide's clearMemory must run on the main thread and clearDiskCache must not, which
            // is why the two calls are split between this thread and the worker.
            new Thread(() -> {
                // 清除本地缓存
                DateFormatter.clearCache(SettingActivity.this);
                GlideApp.get(getActivity()).clearDiskCache();
                // The new size is posted back because views may only be updated on the main
                // thread.
                post(() -> cacheBar.setRightText(DateFormatter.getCacheSize(getActivity())));
            }).start();
        }else if (viewId == R.id.btn_setting_logout) {
            //登出
            if (checkLogin()){
                // Nothing is sent until the user confirms; LogoutListener then calls
                // requestLogout.
                new MessageDialogBuilder(this)
                        .setTitle("退出登录").setMessage("您是否想要退出登录")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new LogoutListener(this))
                        .show();
            }
        }else if (viewId == R.id.sb_setting_device_management) {
            String loginstatus = SharedPrefs.getPreference(getActivity(), "token", "")+"";
            // This row works the opposite way to the other protected rows: it opens
            // ModifyPhoneOneActivity with mode "2" only when no token is stored, and otherwise
            // asks the user to log out first.
            if (loginstatus.equals("")){
                ModifyPhoneOneActivity.start(getActivity(),"2");
            }else {
                toast("请先退出登录");
            }
        }else if (viewId == R.id.sb_setting_msg) {
            //推送通知
            JPushInterface.stopPush(this);
        }
    }

    /**
     * 登出
     */
    private void requestLogout() {
        // Logging out happens locally in onEnd(Call) whatever the request result, since the failure
        // callback is empty and the session is cleared there.
        EasyHttp.get(this)
                .api(new LoginOutApi())
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        super.onSucceed(result);
                    }
                    @Override
                    public void onFail(Exception e) {}

                    @Override
                    public void onEnd(Call call) {
                        UserSession.clearLoginData(getActivity());
                        // The runnable is posted through the activity, so after 500 ms it finishes
                        // this screen, starts MainActivity and shows the toast.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SettingActivity.this.finish();
                                startActivity(MainActivity.class);
                                toast("退出成功");
                            }
                        }, 500);
                    }
                });
    }

    /**
     * A static nested class that holds an explicit reference to the activity. onCancel does
     * nothing, so dismissing the dialog leaves the session untouched.
     */
    private static final class LogoutListener implements DialogListener {

        private final SettingActivity activity;

        private LogoutListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            activity.requestLogout();
        }
    }
}
