/*
 * Runs the launch screen: on first launch it hands over to PermissionActivity, otherwise it starts
 * a countdown and asks the server for a splash advertisement. The countdown runnable lowers
 * remainingSeconds once a second and calls enterMain when it reaches zero. A successful ad
 * response restarts the countdown with a longer run and shows the ad image. Skipping, tapping the
 * ad and the countdown ending all go through enterMain, which records the map privacy agreement
 * and opens MainActivity. onDestroy stops the countdown and cancels pending requests.
 */
package com.daldebex.usergochoose.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.gyf.immersionbar.BarHide;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpCallback;
import com.daldebex.usergochoose.http.model.HttpData;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.daldebex.usergochoose.http.request.AdvertisingTypeListApi;
import com.daldebex.usergochoose.http.response.AdvertisementBean;

import app.util.view.AppInfo;
import app.http.glide.ImageLoader;
import app.share.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 启动界面
 */
public final class SplashActivity extends MyActivity {

    private View bottomLayout;
    private FrameLayout placeholderFrame;
    private RelativeLayout adLayout;
    private ImageView adImage;
    private TextView skipText;

    /**
     * Holds the first type-2 advert from the response. It stays null until one arrives, and while
     * it is null, taps on the image do nothing.
     */
    private AdvertisementBean.AdvertListBean adItem;


    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bottomLayout = findViewById(R.id.bottom);
        placeholderFrame = findViewById(R.id.ll_ad);
        adLayout = findViewById(R.id.rl_ad);
        adImage = findViewById(R.id.iv_splash_image);
        skipText = findViewById(R.id.splash_skip);
        setOnClickListener(skipText,adImage);
    }

    @Override
    protected void initData() {
        // The bottom view is shown only in debug builds; INVISIBLE keeps its space in the layout.
        bottomLayout.setVisibility(AppInfo.isDebug() ?
                View.VISIBLE : View.INVISIBLE);

        checkFirstLaunch();
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        ImmersionBar config = super.createStatusBarConfig();
        config.hideBar(BarHide.FLAG_HIDE_BAR);
        return config;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }


    /**
     * 是否第一次安装启动的界面
     */
    private void checkFirstLaunch(){
        SharedPreferences pref = getSharedPreferences("first_pref",Context.MODE_PRIVATE);
        // The flag defaults to true when it has never been written, so a fresh install goes to
        // PermissionActivity. This class only reads the flag.
        boolean isFirstIn = pref.getBoolean("isFirstIn",true);
        // The map privacy notice is reported as shown before either branch runs.
        MapsInitializer.updatePrivacyShow(this, true, true);
        // 判断程序是否第一次运行
        if (isFirstIn) {
            startActivity(PermissionActivity.class);
            finish();
        }else {
            loadAd();
            // 开始倒计时
            postDelayed(countdownTask, 0L);
        }
    }

    /**
     * 获取广告信息
     */
    private void loadAd() {
        // adPosition is sent empty, and the type list holds only 2.
        List<Integer> adPosition = new ArrayList<>();
        List<Integer> adType = new ArrayList<>();
        adType.add(2);
        String lat=SharedPrefs.getPreference(getActivity(), "lat", "")+"";
        String lng=SharedPrefs.getPreference(getActivity(), "lng", "")+"";
        EasyHttp.post(this)
                .api(new AdvertisingTypeListApi()
                        .setClientType("1").setLat(lat).setLng(lng)
                        .setAdPosition(adPosition).setAdTypes(adType))
                .request(new HttpCallback<HttpData<AdvertisementBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AdvertisementBean> result) {
                        super.onSucceed(result);
                        AdvertisementBean data = result.getData();
                        if (data==null) return;
                        List<AdvertisementBean.AdvertListBean> list = data.getAdvertList();
                        if (list!=null&&list.size()>0){
                            List<AdvertisementBean.AdvertListBean> l=new ArrayList<>();
                            for (int i=0;i<list.size();i++){
                                // Filters again on the client, keeping only the type-2 entries.
                                if (list.get(i).getAdType()==2){
                                    l.add(list.get(i));
                                }
                            }
                            if (l.size() > 0) {
                                adItem = l.get(0);
                                // The first tick runs at once and lowers this to 5, so the label
                                // counts 5 down to 1 and the sixth tick, about five seconds after
                                // the ad loads, opens the main screen.
                                remainingSeconds = 6;
                                // Removing the pending tick before reposting keeps a single
                                // countdown chain; without it, two chains would each lower the
                                // count every second.
                                removeCallbacks(countdownTask);
                                placeholderFrame.setVisibility(View.GONE);
                                adLayout.setVisibility(View.VISIBLE);
                                ImageLoader.load(getActivity(), list.get(0).getAdPic(), adImage);
                                postDelayed(countdownTask, 0L);
                            }
                        }
                    }
                });
    }

    /**
     * 进入首页
     */
    private void enterMain() {
        MapsInitializer.updatePrivacyAgree(this, true);
        startActivity(MainActivity.class);
        finish();
    }
    /**
     * Without an ad, the first tick makes this 1 and shows it, and the next tick a second later
     * reaches 0 and opens the main screen.
     */
    private long remainingSeconds = 2;
    /**
     * Set to false when the countdown calls enterMain and in onDestroy. Once it is false, the
     * runnable returns without reposting, which ends the chain.
     */
    private boolean running = true;
    private int intervalMillis = 1000;


    private  Runnable countdownTask = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            if (running) {
                remainingSeconds--;
                if (remainingSeconds > 0) {
                    skipText.setText(remainingSeconds+"  "+"跳过广告");
                } else {
                    // Cleared before enterMain, so the tick reposted below returns without doing
                    // anything.
                    running = false;
                    enterMain();
                }

                // 每秒执行一次数值减一，注意更新UI需要到主线程更新。
                postDelayed(this, intervalMillis);

            }
        }
    };









    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splash_skip) {
            // 点击跳过
            EasyHttp.cancel(this);
            enterMain();
        }else if (v.getId() == R.id.iv_splash_image) {
            if (adItem==null) return;
            // MainActivity is started first, and openAdvert then receives the advert's link
            // fields.
            enterMain();
            openAdvert(adItem.getJumpLink(),adItem.getInnerPath(),
                    adItem.getSpecialContent(),adItem.getUrlContent());
        }
    }

    @Override
    public void onBackPressed() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the runnable and drops its pending tick, so enterMain cannot fire after the
        // activity is destroyed.
        running = false;
        removeCallbacks(countdownTask);
        EasyHttp.cancel(this);
    }
}
