/*
 * Runs a recharge screen: it tries to get a one-shot device location, asks the server for the
 * recharge rules near that point, and shows them as amount tiles in a two-column grid. After a
 * tile is picked and the button is pressed, it posts a recharge order and passes the returned
 * payment data to startPay. rechargeMoney, activityId, payChannel and customSelected are fields
 * shared by the tile click handler, the pay-type radio listener and the button handler. The grid
 * is filled only once the location step has ended, whether it got a fix, failed, was denied or was
 * cancelled. A recharge goes out only when rechargeMoney is neither empty nor "0".
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.base.BaseDialog;
import com.hjq.base.BaseAdapter;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fuiou.pay.sdk.FUPayType;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.ActivityRechargeApi;
import com.daldebex.usergochoose.http.request.WXBalanceRechargeApi;
import com.daldebex.usergochoose.http.response.RechargeBean;
import com.daldebex.usergochoose.http.response.WXPayBean;

import com.blankj.utilcode.util.LogUtils;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.adapter.RechargeRuleAdapter;
import app.ui.dialog.AmountListener;
import app.ui.dialog.DialogListener;
import app.ui.dialog.InputAmountDialog;
import app.ui.dialog.MessageDialogBuilder;
import app.share.SharedPrefs;
import app.event2.IndexedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class RechargeActivity extends FYActivity implements BaseAdapter.OnItemClickListener, AMapLocationListener {

    /**
     * Starts as WX_MINI_PROGRAM to match the default payChannel 0, and the radio listener always
     * changes the two together.
     */
    private FUPayType payType = FUPayType.WX_MINI_PROGRAM;

    /**
     * Stores type under "activity_pay_type", and payRecharge later sends it as the order's pay
     * type.
     */
    @DebugLog
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("activity_pay_type", type);
        context.startActivity(intent);
    }

    /**
     * Also carries a preset amount under "money", which becomes the starting rechargeMoney and an
     * extra pre-selected tile in the grid.
     */
    @DebugLog
    public static void start(Context context, String type,String moneySkip) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("activity_pay_type", type);
        intent.putExtra("money", moneySkip);
        context.startActivity(intent);
    }

    public TextView tipView;
    public RadioGroup payTypeGroup;
    public RecyclerView recyclerView;
    public RadioButton wxPayRadio;
    public RadioButton alipayRadio;
    public RechargeRuleAdapter rechargeAdapter;

    /**
     * Holds the list currently shown by the adapter. It is either the server's rule list (with
     * tiles possibly appended) or the default amounts.
     */
    public List<RechargeBean.AdditionalRuleVoBean> rechargeRules;

    /**
     * Holds the last rule response, or null when none came back. Its id is sent as activityId only
     * while a fixed, non-custom tile is selected.
     */
    public RechargeBean rechargeBean;
    public String moneySkip="";

    /**
     * 充值金额
     */
    public String rechargeMoney = "";
    /**
     * 平台活动ID
     */
    public String activityId = "";

    /**
     * 支付渠道
     *
     */
    public int payChannel = 0;

    /**
     * Starts true, so an order placed before any fixed tile is tapped is sent without an activity
     * id.
     */
    public boolean customSelected = true;

    @Override
    public boolean isEventBusEnabled() {
        // Returning true lets onEventBusCome receive events.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_list);
        payTypeGroup = findViewById(R.id.rg_pay_type);
        wxPayRadio = findViewById(R.id.rb_wechat);
        alipayRadio = findViewById(R.id.rb_ali);
        tipView = findViewById(R.id.tv_tips);

        setOnClickListener(R.id.tv_agreement, R.id.btn_recharge);

        // 从钱包跳转时带入的充值金额
        moneySkip = getString("money");
        // With a preset amount the user can recharge at once, without tapping a tile.
        if(!TextUtils.isEmpty(moneySkip)) {
            rechargeMoney = moneySkip;
        }
    }

    @Override
    public void initData() {
        rechargeRules = new ArrayList<>();

        // A two-column grid whose own vertical scrolling is turned off.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this,2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(mGridLayoutManager);
        rechargeAdapter = new RechargeRuleAdapter(this);
        rechargeAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(rechargeAdapter);

        // Maps the checked radio to a channel and pay type, 0 for the first button and 1 for the
        // second. Any other id leaves both unchanged.
        payTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId==wxPayRadio.getId()){
                payChannel = 0;
                payType = FUPayType.WX_MINI_PROGRAM;
            }else if(checkedId==alipayRadio.getId()){
                payChannel = 1;
                payType = FUPayType.ALIPAYJL;
            }
        });

        // If both location permissions are missing or only one is granted, a prompt is shown.
        // Cancelling loads rules with empty coordinates, which are sent as "0.0", and confirming
        // asks for the permissions. With both already granted, location starts, and its callback
        // loads the rules.
        if (!XXPermissions.isGranted(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            final MessageDialogBuilder messageDialog = new MessageDialogBuilder(getActivity());
            messageDialog.setTitle("提醒");
            messageDialog.setMessage("未获取到定位信息，请【开启定位】 查看当前地区是否有充值活动");
            messageDialog.setConfirm("开启定位");
            messageDialog.setCancel(getString(R.string.ui_text_cancel));
            messageDialog.setListener(new DialogListener() {

                @Override
                public void onCancel(BaseDialog baseDialog) {
                    loadRechargeInfo("", "");
                }

                @Override
                public void onConfirm(BaseDialog baseDialog) {
                    requestLocationPermission();
                }
            });
            messageDialog.show();
        } else {
            startLocation();
        }
    }

    public final void requestLocationPermission() {
        XXPermissions permissionRequest = XXPermissions.with(getActivity());
        permissionRequest.permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        permissionRequest.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Location starts when every permission was granted or when coarse location is
                // among the granted ones, so coarse alone is enough.
                if (all || permissions.toString().contains("android.permission.ACCESS_COARSE_LOCATION")) {
                    startLocation();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Rules still load without coordinates so the grid is not left empty. After a
                // permanent denial, the library's permission settings page is opened for the
                // denied permissions.
                loadRechargeInfo("", "");
                if (never) {
                    toast("被永久拒绝授权");
                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                } else {
                    toast("获取权限失败");
                }
            }
        });
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient;

    /**
     * Set to true just before a request starts and cleared by the location callback. onResume uses
     * it to restart a request that onPause cut short.
     */
    private boolean locationPending = false;

    //声明AMapLocationClientOption对象
    public static AMapLocationClientOption locationOption = null;

    /**
     * 启动定位
     */
    public void startLocation() {
        // No second client is built while one exists, but onPause nulls the field, so a later call
        // builds a fresh client. If building or starting fails, the error is only printed and no
        // rule request follows from this path.
        if (locationClient == null) {
            try {
                //初始化定位
                locationClient = new AMapLocationClient(getApplicationContext());
                //初始化AMapLocationClientOption对象
                locationOption = new AMapLocationClientOption();
                //设置定位回调监听
                locationClient.setLocationListener(this);
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //只获取一次定位结果
                locationOption.setOnceLocation(true);
                //设置定位间隔,单位毫秒
                locationOption.setInterval(2000L);
                //给定位客户端对象设置定位参数
                locationClient.setLocationOption(locationOption);
                //启动定位
                locationPending = true;
                locationClient.startLocation();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // activityId comes from rechargeBean only when it exists and a fixed tile is selected. For
        // example, with a bean id of 12 and the "100" tile chosen, "12" is sent, while the custom
        // tile or no tap sends "".
        int id = view.getId();
        if (id == R.id.btn_recharge) {
            if(rechargeBean!=null&&!customSelected) {
                activityId = rechargeBean.getId() + "";
            }else {
                activityId = "";
            }
            // Only the exact strings "" and "0" are rejected here.
            if (rechargeMoney.equals("")||rechargeMoney.equals("0")) {
                toast("充值金额不能小于0");
                return;
            }
            payRecharge();
        } else if (id == R.id.tv_agreement) {
            // Opens the payment agreement page in the in-app browser.
            BrowserActivity.start(getActivity(), "https://h5.example/PaymentAgreement.html");
        }
    }

    public final void payRecharge() {
        // Reads the coordinates that onLocationChanged saved. Appending "" turns the stored value
        // into a String, and the value is empty if no fix was ever stored.
        String lat = SharedPrefs.getPreference(getActivity(), "lat", "") + "";
        String lng = SharedPrefs.getPreference(getActivity(), "lng", "") + "";
        BaseRequest httpRequest = EasyHttp.post(this);
        // Builds the order with a fixed recharge source of 1 and a fixed payment type of 1, plus
        // the chosen channel, the amount and the activity id.
        httpRequest.api(new WXBalanceRechargeApi()
                        .setPayType(getString("activity_pay_type"))
                        .setRechargeSource(1)
                        .setPayChannel(payChannel) // 0-微信 1-支付宝
                        .setLat(lat)
                        .setLng(lng)
                        .setPaymentType(1)
                        .seMoney(rechargeMoney)
                        .seActivityId(activityId));
        ((PostRequest) httpRequest).request(new HttpCallback<HttpData<WXPayBean>>(this) {
            // Both the data and its fuioupayAppResp must be non-null, and otherwise a toast is
            // shown and nothing is paid. startPay receives payChannel as it stands when the
            // response arrives.
            @Override
            public void onSucceed(HttpData<WXPayBean> response) {
                super.onSucceed(response);
                WXPayBean result = response.getData();
                if(result==null) {
                    toast("获取支付信息失败！");
                    return;
                }
                if(result.getFuioupayAppResp()==null) {
                    toast("获取支付信息失败！");
                    return;
                }

                startPay(result.getFuioupayAppResp(), payChannel);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Clears the select flag on every tile and reloads the adapter with the same items, so
        // only the tapped tile ends up marked.
        List<RechargeBean.AdditionalRuleVoBean> options = new ArrayList<>();
        for (int i = 0; i < rechargeAdapter.getData().size(); i++) {
            rechargeAdapter.getItem(i).setSelect(false);
            options.add(rechargeAdapter.getItem(i));
        }
        rechargeAdapter.clearData();
        rechargeAdapter.setData(options);

        rechargeAdapter.getItem(position).setSelect(true);
        rechargeAdapter.notifyDataSetChanged();

        // For the custom tile, this takes the tile's current text, which is its label or the last
        // amount entered, until the dialog is confirmed.
        rechargeMoney=rechargeAdapter.getItem(position).getRecharge();

        if (rechargeAdapter.getItem(position).isCustom()) {
            customSelected = true;
            InputAmountDialog builder = new InputAmountDialog(this);
            builder.setCallback(new AmountListener() {
                @Override
                public void onCancel(BaseDialog dialog) {
                }

                @Override
                public void onConfirm(BaseDialog dialog, String amount) {
                    // A blank entry is stored as "0" in both the tile and rechargeMoney, so
                    // onClick then rejects it. For example, confirming an empty box shows "0" on
                    // the tile.
                    rechargeAdapter.getItem(position).setRecharge(amount.equals("")?"0":amount);
                    rechargeAdapter.notifyDataSetChanged();

                    rechargeMoney=amount.equals("")?"0":amount;
                }
            });
            builder.show();
        } else {
            // A fixed tile lets onClick attach the rule's activity id.
            customSelected = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client if onPause has not already nulled it.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onEventBusCome(IndexedValue indexedValue) {
        super.onEventBusCome(indexedValue);
        // 收到结束充值页的事件时关闭页面
        if (indexedValue.getIndex()== 10066329) {
            finish();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The pending flag is cleared first, so onResume will not restart a request that has
        // already answered. An error code of 0 means success.
        locationPending = false;
        if (amapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            double latitude = amapLocation.getLatitude();//获取纬度
            double longitude = amapLocation.getLongitude();//获取经度
            // Coordinates are saved as strings so that payRecharge can send them later.
            SharedPrefs.putPreference(getActivity(), "lat", latitude + "");
            SharedPrefs.putPreference(getActivity(), "lng", longitude + "");

            LogUtils.d("aMap", "latitude:" + latitude + ", longitude:" + longitude);
            loadRechargeInfo(latitude + "", longitude + "");
        } else {
            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
            LogUtils.e("aMapError", "location Error, ErrCode:"
                    + amapLocation.getErrorCode() + ", errInfo:"
                    + amapLocation.getErrorInfo());
            // A failed fix still loads rules, using empty coordinates.
            loadRechargeInfo("", "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause stops and destroys the client and nulls the field, while locationPending
        // keeps its value.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts location only if the last request never delivered a result.
        if (locationPending) {
            startLocation();
        }
    }

    /**
     * Empty coordinates are sent as "0.0". If the response is null or has no rule list, a
     * no-discount tip and the default tiles are shown, and a failed request also falls back to the
     * defaults. With customBox set, the server's rules get an optional pre-selected preset tile
     * and then the custom "其他金额" tile. Without it, the server's list is shown as it came.
     */
    public final void loadRechargeInfo(String lat, String lng) {
        BaseRequest rechargeRequest = EasyHttp.get(this);
        rechargeRequest.api(new ActivityRechargeApi()
                        .setLat(lat.equals("") ? "0.0" : lat)
                        .setLng(lng.equals("") ? "0.0" : lng));

        ((GetRequest) rechargeRequest).request(new HttpCallback<HttpData<RechargeBean>>(this) {

            @Override
            public void onSucceed(HttpData<RechargeBean> response) {
                super.onSucceed(response);
                rechargeBean = response.getData();
                if (rechargeBean == null || rechargeBean.getAdditionalRuleVo() == null) {
                    tipView.setText("当前城市暂无充值优惠");
                    addDefaultRules();
                } else {
                    tipView.setText(R.string.recharge_activity_text2);

                    if(rechargeBean.isCustomBox()) {
                        // The extra tiles are added to the list the getter returned.
                        rechargeRules = rechargeBean.getAdditionalRuleVo();
                        if(!TextUtils.isEmpty(moneySkip)) {
                            RechargeBean.AdditionalRuleVoBean bean = new RechargeBean.AdditionalRuleVoBean();
                            bean.setRecharge(moneySkip);
                            bean.setSelect(true);
                            rechargeRules.add(bean);
                        }
                        RechargeBean.AdditionalRuleVoBean bean = new RechargeBean.AdditionalRuleVoBean();
                        bean.setRecharge("其他金额");
                        bean.setCustom(true);
                        rechargeRules.add(bean);
                    } else {
                        rechargeRules = rechargeBean.getAdditionalRuleVo();
                    }

                    rechargeAdapter.setData(rechargeRules);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                addDefaultRules();
            }
        });
    }

    /**
     * 添加默认规则
     */
    public final void addDefaultRules() {
        // Default amounts go into a fresh list, so a second call does not append another set.
        rechargeRules = new ArrayList<>();
        // Fills the defaults in the order 200, 100, 50, 20, 10, then the optional preset tile,
        // then the custom tile. For example, a preset of "88" gives seven tiles, with "88" sixth
        // and selected.
        RechargeBean.AdditionalRuleVoBean bean200 = new RechargeBean.AdditionalRuleVoBean();
        bean200.setRecharge("200");
        rechargeRules.add(bean200);

        RechargeBean.AdditionalRuleVoBean bean100 = new RechargeBean.AdditionalRuleVoBean();
        bean100.setRecharge("100");
        rechargeRules.add(bean100);

        RechargeBean.AdditionalRuleVoBean bean50 = new RechargeBean.AdditionalRuleVoBean();
        bean50.setRecharge("50");
        rechargeRules.add(bean50);

        RechargeBean.AdditionalRuleVoBean bean20 = new RechargeBean.AdditionalRuleVoBean();
        bean20.setRecharge("20");
        rechargeRules.add(bean20);

        RechargeBean.AdditionalRuleVoBean bean10 = new RechargeBean.AdditionalRuleVoBean();
        bean10.setRecharge("10");
        rechargeRules.add(bean10);

        if(!TextUtils.isEmpty(moneySkip)) {
            RechargeBean.AdditionalRuleVoBean bean = new RechargeBean.AdditionalRuleVoBean();
            bean.setRecharge(moneySkip);
            bean.setSelect(true);
            rechargeRules.add(bean);
        }

        RechargeBean.AdditionalRuleVoBean other = new RechargeBean.AdditionalRuleVoBean();
        other.setRecharge("其他金额");
        other.setCustom(true);
        rechargeRules.add(other);

        // Replaces whatever the grid showed before with the default list.
        rechargeAdapter.setData(rechargeRules);
    }
}
