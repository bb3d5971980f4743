/*
 * Application entry point that sets up the libraries at process start: utility and toast helpers,
 * activity tracking, the bike lock BLE SDK with a static ECU client, and the HTTP client's server,
 * response handler and auth headers. The header values are read from preferences once, when
 * initSdk runs, with an empty string sent when none is stored.
 */
package com.daldebex.usergochoose.common;

import android.app.Application;

import com.daldebex.usergochoose.http.model.RequestHandler;
import com.hjq.http.EasyConfig;
import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;

import app.share.SharedPrefs;
import app.ble.BikeSdk;
import app.config.BleConfig;
import app.protocol.sdk.ble.EcuClient;
import base.app.core.manager.ActivityManager;
import okhttp3.OkHttpClient;

/**
 *    desc   : 项目中的 Application 基类
 */
public final class MyApplication extends Application {

    /** 电控(ECU)蓝牙客户端 */
    public static EcuClient bleClient;

    @Override
    public void onCreate() {
        super.onCreate();
        initSdk(this);
    }

    /**
     * 后台服务地址：系统属性 usergochoose.host，默认指向本机
     */
    public static String getHostUrl() {
        // The system property overrides the server address; when it is unset the built-in default
        // is used.
        return System.getProperty("usergochoose.host", "http://127.0.0.1:8080");
    }

    /**
     * 初始化一些第三方框架
     */
    public static void initSdk(Application application) {
        // 工具类
        Utils.init(application);
        // 吐司工具类
        ToastUtils.init(application);
        // Activity 栈管理
        ActivityManager.getInstance().init(application);
        // 车锁蓝牙 SDK 与电控蓝牙客户端
        BikeSdk.init(application, new BleConfig(0, 0, 0, 0));
        // bleClient is a static field and stays null until initSdk has run.
        bleClient = new EcuClient(application);
        // 网络请求框架：后台地址与结果处理，登录时保存的 token 放回请求头
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(getHostUrl())
                .setHandler(new RequestHandler(application))
                .addHeader("qxcx-token", (String) SharedPrefs.getPreference(application, "token", ""))
                .addHeader("qxcx-type", (String) SharedPrefs.getPreference(application, "loginType", ""))
                .into();
    }
}
