/*
 * Shows the rider's own page: a masked phone number, the real-name verification icon, ride totals,
 * credit, wallet balance and rows that lead to other screens. initView binds the views and adds a
 * horizontal swipe gesture that closes the page. initData sets which rows are visible from cached
 * preferences, paints the cached phone and verification state at once, then asks the server for
 * fresh data. The network callback writes several values back into SharedPrefs and updates the
 * views. Event-bus codes either trigger another fetch or a repaint from the cache, and onClick
 * checks login or account state before opening most screens.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.StayConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.hjq.widget.layout.SettingBar;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.PersonalApi;
import com.daldebex.usergochoose.http.response.PersonalBean;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.AmountUtils;
import app.share.LogUtils2;
import app.share.NumberFormatUtils;
import app.share.SharedPrefs;
import app.event2.IndexedValue;

/**
 *   我的界面
 */
public  class MeActivity extends MyActivity {

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * View fields are assigned in initView and read by loadUserInfo, refreshProfileViews and
     * initData, so none of those may run before initView.
     */
    private TextView phoneText;
    private ImageView realNameIcon;
    private TextView distanceText;
    private TextView energyText;
    private TextView creditText;
    private SettingBar walletBar;
    /**
     * Despite its name, this holds the sb_me_mall row, which initData shows only for one cached
     * province.
     */
    private SettingBar settingBar;
    private SettingBar inviteBar;

    /**
     * 从服务器获取最新用户信息（未登录时不请求）
     * 获取后缓存到 SharedPrefs 并刷新本页面
     */
    private void loadUserInfo() {
        // Prepending "" turns a null or non-string preference into a String so equals works; an
        // empty token means no login, and no request is sent.
        String token = "" + SharedPrefs.getPreference(getActivity(), "token", "");
        if (token.equals("")) return;

        EasyHttp.get(this)
                .api(new PersonalApi())
                .request(new HttpCallback<HttpData<PersonalBean>>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<PersonalBean> result) {
                        // The base callback runs before any fields are read.
                        super.onSucceed(result);
                        PersonalBean data = result.getData();
                        // A null payload leaves every view and cached value as it was.
                        if (data == null) return;

                        // ① 手机号（中间四位隐藏）
                        String mobile = data.getMobile();
                        // Keeps the first three and last four characters: "12345678901" becomes
                        // "123" + "****" + "8901". Numbers of four characters or fewer are shown
                        // unmasked.
                        if (mobile.length() > 4) {
                            mobile = mobile.substring(0, 3)
                                    + "****"
                                    + mobile.substring(mobile.length() - 4);
                        }
                        phoneText.setText(mobile);

                        // ② 实名认证状态
                        int realNameStatus = data.getRealNameStatus();
                        // The status is cached as a string so that refreshProfileViews can later
                        // compare it with "1".
                        if (!TextUtils.isEmpty(realNameStatus + ""))
                            SharedPrefs.putPreference(getActivity(), "realNameStatus", realNameStatus + "");

                        // ③ 身份证号
                        String name = data.getCustomerIdcard();
                        // The ID number is cached only when non-empty, so an empty reply keeps the
                        // previous cached value.
                        if (!TextUtils.isEmpty(name))
                            SharedPrefs.putPreference(getActivity(), "idNumber", name + "");

                        // ④ 用户ID
                        if (!TextUtils.isEmpty(data.getCustomerId()))
                            SharedPrefs.putPreference(getActivity(), "id", data.getCustomerId());

                        // ⑤ 更新图标
                        if (realNameStatus == 1)
                            realNameIcon.setImageResource(R.drawable.icon_me_real_name);
                        else
                            realNameIcon.setImageResource(R.drawable.icon_cancel);

                        // ⑥ 快捷支付状态
                        if (!TextUtils.isEmpty(data.getQuicknessPayStatus()))
                            SharedPrefs.putPreference(getActivity(), "quickPayment", data.getQuicknessPayStatus());

                        // ⑦ 骑行数据
                        distanceText.setText(NumberFormatUtils.trimTrailingZero(data.getRideTotalDistance()));
                        // Distance and energy have trailing zeros trimmed, while credit is shown
                        // through plain string concatenation.
                        energyText.setText(NumberFormatUtils.trimTrailingZero(data.getReduceEnergy()));
                        creditText.setText(data.getCredit() + "");

                        // ⑧ 钱包
                        walletBar.setRightText(AmountUtils.add2(
                                data.getBalanceMoney(), data.getGiveMoney()) + "元");
                    }
                });
    }

    /**
     * 从本地缓存读取手机号和实名状态并刷新显示
     */
    private void refreshProfileViews() {
        // Reads only from SharedPrefs, with no network call. It is used for the first paint in
        // initData and when event 1052688 arrives.
        String realNameStatus = "" + SharedPrefs.getPreference(getActivity(), "realNameStatus", "");
        String phone = "" + SharedPrefs.getPreference(getActivity(), "mobile", "");

        // With no cached phone, the page shows "未登录" (not logged in) in place of a number.
        if (phone.equals("")) {
            phoneText.setText("未登录");
        } else {
            // Uses the same three-plus-four masking rule as loadUserInfo.
            if (phone.length() > 4) {
                phone = phone.substring(0, 3)
                        + "****"
                        + phone.substring(phone.length() - 4);
            }
            phoneText.setText(phone);
        }

        // Only the exact cached string "1" shows the verified icon, matching the int check in
        // loadUserInfo; an empty or missing status shows the cancel icon.
        if (realNameStatus.equals("1")) {
            realNameIcon.setImageResource(R.drawable.icon_me_real_name);
        } else {
            realNameIcon.setImageResource(R.drawable.icon_cancel);
        }
    }

    /**
     * 开启左右滑动手势，方向为 1 或 2 时关闭本页
     */
    @SuppressWarnings("unchecked")
    private void initSwipeBack() {
        // Any existing swipe consumers are removed before a single StayConsumer is added with
        // horizontal swiping on. The listener then decides when to close the page.
        SmartSwipe.wrap(this)
                .removeAllConsumers()
                .addConsumer(new StayConsumer())
                .enableHorizontal()
                .as(StayConsumer.class)
                .addListener(new SimpleSwipeListener() {

                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int dir) {
                        Log.d("ABCCCCCCCCC", "" + dir);
                        // Only direction values 1 and 2 finish the activity; any other opened
                        // direction is ignored.
                        if (dir == 1 || dir == 2) {
                            finish();
                        }
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Portrait is locked on every API level except Android O; on O the orientation is left as
        // declared elsewhere.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        phoneText = (TextView) findViewById(R.id.tv_me_phone);
        realNameIcon = (ImageView) findViewById(R.id.iv_me_real_name_icon);
        distanceText = (TextView) findViewById(R.id.tv_me_distance);
        energyText = (TextView) findViewById(R.id.tv_me_energy);
        creditText = (TextView) findViewById(R.id.tv_me_credit);
        walletBar = (SettingBar) findViewById(R.id.sb_me_wallet_paper);
        settingBar = (SettingBar) findViewById(R.id.sb_me_mall);
        inviteBar = (SettingBar) findViewById(R.id.sb_me_invite_friends);
        // Each ID registered here needs a matching case in onClick; an ID without one falls to
        // default and does nothing.
        setOnClickListener(R.id.sb_me_profile, R.id.tv_me_logout, R.id.sb_me_wallet_paper, R.id.sb_me_trip,
                R.id.sb_me_card, R.id.sb_me_instructions, R.id.sb_me_feedback, R.id.sb_me_mall, R.id.iv_title_bar_finish, R.id.sb_me_invite_friends);
        // Runs after the views are bound, as the last step of setup.
        initSwipeBack();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 事件总线：按事件码重新拉取用户信息或从缓存刷新页面
     *
     * @param event
     */
    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        // Three event codes trigger a fresh server load, and one code repaints from the cache.
        // Every other code does nothing here beyond the super call.
        if (event.getIndex() == 10066329 || event.getIndex() == 7368816 || event.getIndex() == 8421504) {
            loadUserInfo();
        } else if (event.getIndex() == 1052688) {
            // 从本地缓存刷新手机号和实名图标
            refreshProfileViews();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // cls is assigned only in branches that end with break. Branches that open a browser or
        // finish the page return early, so startActivity at the end always has cls set.
        Class<? extends Activity> cls;
        String str;
        switch (v.getId()) {
            case R.id.tv_me_logout:
                cls = SettingActivity.class;
                break;
            case R.id.sb_me_invite_friends:
                // The invite row opens the cached invite URL in the browser page; initData hides
                // this row when that URL is empty.
                if (!checkLogin()) {
                    return;
                }
                String inviteFriends = "" + SharedPrefs.getPreference(getActivity(), "inviteFriends", "");
                str = inviteFriends + "";
                BrowserActivity.start(getActivity(), str);
                return;
            case R.id.sb_me_feedback:
                if (!checkLogin()) {
                    return;
                }
                cls = FeedBackActivity.class;
                break;
            case R.id.sb_me_instructions:
                str = "https://h5.ride.example/FAQ.html";
                BrowserActivity.start(getActivity(), str);
                return;
            case R.id.sb_me_card:
                // Card, trip and wallet are gated by checkAccount, while profile, feedback, invite
                // and mall are gated by checkLogin.
                if (!checkAccount()) {
                    return;
                }
                cls = CardActivity.class;
                break;
            case R.id.sb_me_trip:
                if (!checkAccount()) {
                    return;
                }
                cls = TripActivity.class;
                break;
            case R.id.sb_me_wallet_paper:
                if (!checkAccount()) {
                    return;
                }
                cls = WalletActivity.class;
                break;
            case R.id.sb_me_profile:
                if (!checkLogin()) {
                    return;
                }
                cls = PersonalDataActivity.class;
                break;
            case R.id.sb_me_mall:
                if (!checkLogin()) {
                    return;
                }
                // The id, userName and mobile are read from the cache at click time and become
                // empty strings when missing.
                String MobilePhone = "" + SharedPrefs.getPreference(getActivity(), "mobile", "");
                String userName = "" + SharedPrefs.getPreference(getActivity(), "userName", "");
                String id = "" + SharedPrefs.getPreference(getActivity(), "id", "");
                str = "https://mall.ride.example/mall_h5/index.html" + "?userId=" + id + "&userName=" + userName + "&userPhone=" + MobilePhone;

                BrowserActivity.start(this.getActivity(), str);
                return;
            // The title-bar finish icon closes the page directly.
            case R.id.iv_title_bar_finish:
                finish();
                return;
            default:
                return;
        }
        startActivity(cls);
    }

    @Override
    public void initData() {
        // The mall row is visible only when the cached province equals "浙江省"; otherwise it is
        // GONE.
        String selectPro = "" + SharedPrefs.getPreference(getActivity(), "province", "");
        if (selectPro.equals("浙江省")) {
            settingBar.setVisibility(View.VISIBLE);
        } else {
            settingBar.setVisibility(View.GONE);
        }

        String inviteFriends = "" + SharedPrefs.getPreference(getActivity(),"inviteFriends","");
        if (!inviteFriends.equals("")) {
            inviteBar.setVisibility(View.VISIBLE);
        } else {
            inviteBar.setVisibility(View.GONE);
        }
        //立即从本地缓存渲染首屏
        refreshProfileViews();
        // 拉取服务器最新数据
        loadUserInfo();

        String token = (String) SharedPrefs.getPreference(getActivity(), "token", "");
        // The token is logged only as "****" or an empty string, so its value never reaches the
        // log.
        LogUtils2.info("ddddddddddddddddddddd   Authorization  " + (TextUtils.isEmpty(token) ? "" : "****"));
    }
}
