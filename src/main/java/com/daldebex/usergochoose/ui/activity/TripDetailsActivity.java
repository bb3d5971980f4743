/*
 * Shows one rental order: a map with the trip's start and end markers, the fee breakdown, the
 * order status and a pay button. Details are fetched from the server on every resume, and the
 * reply fills the views, stores the start and end coordinates used for the markers, and may start
 * a one-second countdown on the pay button while the order has status 4. The reply handler and the
 * countdown runnable share remainingSeconds, and a countdown that reaches zero starts a new fetch.
 * The map view gets each activity lifecycle call forwarded, and initData uses the map view that
 * initView binds.
 */
package com.daldebex.usergochoose.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpCallback;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.HelmetGuideApi;
import com.daldebex.usergochoose.http.request.HelmetGuideBean;
import com.daldebex.usergochoose.http.request.TripDetailsApi;
import com.daldebex.usergochoose.http.response.TripDetailsBean;
import app.share.AmountUtils;
import app.share.MapFormatUtils;
import app.share.MapHelper;
import app.ui.dialog.ContactDialog;
import app.ui.dialog.HelmetLockDialog;
import com.hjq.http.EasyHttp;
import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

/**
 * Serves as the map's info window adapter and map-load listener as well as the screen itself.
 */
public class TripDetailsActivity extends MyActivity
        implements AMap.OnMapLoadedListener, AMap.InfoWindowAdapter {

    private TextureMapView mapView;
    private TextView rentTimeView;
    private Button payButton;

    private TextView statusView;

    private TextView totalMoneyView;
    private TextView dispatchMoneyView;
    private TextView removeMoneyView;
    private TextView payChannelView;
    private TextView instructionLinkView;
    private TextView serviceLinkView;
    private TextView contactView;
    private TextView numberView;
    private TextView startTimeView;
    private TextView travelDistanceView;
    /**
     * Data from the last successful reply; it stays null until the first fetch succeeds, which is
     * why the click handlers check it before use.
     */
    private TripDetailsBean tripDetails;
    /**
     * 订单类型，取自 Intent 的 order_type 参数
     */
    String orderType = "";

    private CustomMapStyleOptions mapStyleOptions;
    /**
     * Taken from the map view once in initData and reused by every later reply for markers and
     * camera moves.
     */
    AMap aMap;



    private RelativeLayout extraLayout;
    private TextView discountView;
    private RelativeLayout dispatchMoneyLayout;
    private RelativeLayout removeMoneyLayout;
    private RelativeLayout helmetMoneyLayout;
    private TextView helmetMoneyView;
    private TextView helmetTipView;

    private LinearLayout statusLayout;

    /**
     * Opens this screen for one order; orderId is read back as "order_id" by requestDetails and
     * JumpType as "order_type" by initData, where the value "1" keeps the helmet guide from
     * loading.
     */
    @DebugLog
    public static void start(Context context, String orderId, String JumpType) {
        Intent intent = new Intent(context, TripDetailsActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_type", JumpType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.trip_details_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mapView = findViewById(R.id.map_view);
        payButton = findViewById(R.id.pay_button);
        totalMoneyView = findViewById(R.id.tv_total_money);
        dispatchMoneyView = findViewById(R.id.tv_dispatch_money);
        removeMoneyView = findViewById(R.id.tv_remove_money);
        payChannelView = findViewById(R.id.tv_pay_channel);

        statusView = findViewById(R.id.tv_status);
        instructionLinkView = findViewById(R.id.iv_instruction_link);
        statusLayout = findViewById(R.id.ll_status);
        serviceLinkView = findViewById(R.id.tv_service_link);
        contactView = findViewById(R.id.tv_contact);
        numberView = findViewById(R.id.tv_number);
        startTimeView = findViewById(R.id.tv_start_time);
        rentTimeView = findViewById(R.id.tv_rent_time);
        travelDistanceView = findViewById(R.id.tv_travel_distance);
        dispatchMoneyLayout = findViewById(R.id.rl_dispatch_money);
        removeMoneyLayout = findViewById(R.id.rl_remove_money);

        extraLayout = findViewById(R.id.rl_extra);
        discountView = findViewById(R.id.tv_discount_money);
        helmetTipView = findViewById(R.id.tv_helmet_tips);

        helmetMoneyLayout = findViewById(R.id.rl_helmet_money);
        helmetMoneyView = findViewById(R.id.tv_helmet_money);

        setOnClickListener(payButton, instructionLinkView, serviceLinkView, contactView);

        // The map view needs onCreate with the saved state before initData takes its map.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The helmet dialog is created once here and reused by loadHelmetGuide, which checks
        // whether it is already showing.
        dialog = new HelmetLockDialog(getActivity());
        mapStyleOptions = new CustomMapStyleOptions();
        MapHelper.getInstance(this).loadMapStyle(mapStyleOptions);
        // The map is fetched, styled and given its adapter and listener only while aMap is unset,
        // so this setup happens once per instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            if (mapStyleOptions != null) {
                aMap.setCustomMapStyle(mapStyleOptions);
            }
            aMap.setInfoWindowAdapter(this);
            // The meaning of 2 is defined inside MapHelper.initLocationStyle.
            MapHelper.getInstance(this).initLocationStyle(aMap, 2);
            aMap.setOnMapLoadedListener(this);
        }
        orderType = getString("order_type");
    }

    /**
     * Fetches the order named by the "order_id" extra and rebuilds the screen from the reply; it
     * runs on every onResume and again when the settlement countdown reaches zero.
     */
    private void requestDetails() {
        EasyHttp.get(this)
                .api(new TripDetailsApi().setId(getString("order_id")))
                .request(new HttpCallback<HttpData<TripDetailsBean>>(this) {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<TripDetailsBean> result) {
                        super.onSucceed(result);
                        hideDialog();
                        tripDetails = result.getData();
                        // A reply without data closes the screen, so none of the views below are
                        // filled from a null bean.
                        if (null == tripDetails) {
                            toast("获取行程详情失败");
                            finish();
                            return;
                        }

                        // The headline total adds the base fare and the dispatch, remove and
                        // helmet fees; for example 3.5 + 1.0 + 0 + 2.0 shows "6.5元". The discount
                        // and the amount due are shown separately and are not subtracted here.
                        double totalMoney = AmountUtils.add2(AmountUtils.add2(AmountUtils.add2(tripDetails.getTotalMoney(), tripDetails.getDispatchMoneyPay()), tripDetails.getRemoveMoneyPay()), tripDetails.getHelmetMoneyPay());
                        totalMoneyView.setText(totalMoney + "元");

                        rentTimeView.setText(tripDetails.getRentTime());

                        // Each extra fee row is shown only for an amount above zero, so a zero or
                        // negative fee hides its row instead of showing "0.0元".
                        double dispatchMoneyPay = tripDetails.getDispatchMoneyPay();
                        if (dispatchMoneyPay > 0) {
                            dispatchMoneyLayout.setVisibility(View.VISIBLE);
                            dispatchMoneyView.setText(tripDetails.getDispatchMoneyPay() + "元");
                        } else {
                            dispatchMoneyLayout.setVisibility(View.GONE);
                        }
                        double removeMoneyPay = tripDetails.getRemoveMoneyPay();
                        if (removeMoneyPay > 0) {
                            removeMoneyLayout.setVisibility(View.VISIBLE);
                            removeMoneyView.setText(tripDetails.getRemoveMoneyPay() + "元");
                        } else {
                            removeMoneyLayout.setVisibility(View.GONE);
                        }
                        double helmetMoneyPay = tripDetails.getHelmetMoneyPay();
                        if (helmetMoneyPay > 0) {
                            helmetMoneyLayout.setVisibility(View.VISIBLE);
                            helmetMoneyView.setText(tripDetails.getHelmetMoneyPay() + "元");
                        } else {
                            helmetMoneyLayout.setVisibility(View.GONE);
                        }
                        // The discount is summed through AmountUtils, like the total above.
                        double discount = AmountUtils.add2(tripDetails.getActivityMoney(), tripDetails.getPlatformJuanMoney());

                        // Shown with a leading minus sign, so a discount of 2.0 reads "-2.0元".
                        discountView.setText("-" + discount + "元");
                        // With no pay channel the label keeps whatever text it had before.
                        if (null != tripDetails.getPayChannel()) {
                            payChannelView.setText(tripDetails.getPayChannel().getDesc());
                        }
                        payButton.setText("确认支付  " + tripDetails.getLastOrderMoney() + "元");

                        // Status values not listed here leave the status views as they were. Case
                        // 1 shows the balance payment less the gift payment, for example 10.0 and
                        // 3.0 give "已支付7.0元".
                        switch (tripDetails.getStatus().getValue()) {
                            case 1:
                                statusLayout.setVisibility(View.GONE);
                                statusView.setText("已支付" + AmountUtils.subtract2(tripDetails.getBalanceMoneyPay(), tripDetails.getGiveMoneyPay()) + "元");
                                break;
                            case 4:
                                statusLayout.setVisibility(View.VISIBLE);
                                statusView.setText("结算中" + tripDetails.getLastOrderMoney() + "元");
                                helmetTipView.setVisibility(View.VISIBLE);
                                helmetTipView.setText("头盔未归还，将收取" + tripDetails.getHelmetMoneyPay() + "元头盔未还费用，如有疑问请联系客服");
                                String endTime = tripDetails.getEndTime();
                                if (!TextUtils.isEmpty(endTime)) {
                                    // timeDiff is the span in seconds between the reply's time and
                                    // the order's end time, and the countdown covers the rest of a
                                    // 60-second window; a span of 15 gives remainingSeconds 45.
                                    // Outside the 0 to 60 range the value is still stored, but no
                                    // tick is posted and the button keeps its current enabled
                                    // state.
                                    long timeDiff = TimeUtils.getTimeSpan(result.getTime(), TimeUtils.string2Millis(endTime), 1000);
                                    remainingSeconds = 60 - timeDiff;
                                    // At a span of exactly 60, remainingSeconds is 0, so the first
                                    // tick drops it to -1, which re-enables the pay button and
                                    // stops at once.
                                    if (timeDiff >= 0 && timeDiff <= 60) {
                                        // Only order_type "1" skips the helmet guide; any other
                                        // value loads it.
                                        if (!orderType.equals("1")) {
                                            loadHelmetGuide(tripDetails.getElectrombileNumber());
                                        }
                                        // Posting with zero delay runs the first tick at once,
                                        // which takes one second off before anything is shown.
                                        // That makes the first label read one less than the
                                        // computed value. A tick left from an earlier response is
                                        // dropped first, so only one countdown runs.
                                        removeCallbacks(fetchDetails);
                                        postDelayed(fetchDetails, 0);
                                        // The pay button stays disabled until the countdown
                                        // runnable re-enables it.
                                        payButton.setEnabled(false);
                                    }
                                }
                                break;
                            case 2:
                                statusLayout.setVisibility(View.VISIBLE);
                                statusView.setText("待支付" + tripDetails.getLastOrderMoney() + "元");
                                break;
                            case 5:
                                statusLayout.setVisibility(View.GONE);
                                statusView.setText("已取消");
                                break;
                            case 0:
                            case -1:
                                statusLayout.setVisibility(View.GONE);
                                break;
                        }

                        numberView.setText(tripDetails.getElectrombileNumber());
                        startTimeView.setText(tripDetails.getStartTime());
                        travelDistanceView.setText(tripDetails.getTravelDistance() + "公里");

                        List<TripDetailsBean.TrackList> trackList = tripDetails.getTrackList();
                        // An empty or missing track list returns before the camera is moved, so
                        // the map keeps its previous view.
                        if (null == trackList || trackList.size() <= 0) {
                            return;
                        }
                        // A single track point draws no markers. It is still passed to moveCameraToBounds
                        // using the coordinates left from any earlier response, which start out as
                        // 0.0.
                        if (trackList.size() >= 2) {
                            startLat = trackList.get(0).getLat();
                            startLng = trackList.get(0).getLng();
                            endLat = trackList.get(trackList.size() - 1).getLat();
                            endLng = trackList.get(trackList.size() - 1).getLng();
                            addMarkers(tripDetails.getStartTime(), tripDetails.getEndTime());
                        }
                        MapHelper.getInstance(getActivity()).moveCameraToBounds(aMap, startLat, startLng, endLat, endLng);
                    }

                });
    }

    /**
     * Trip endpoints written by requestDetails from the first and last track points and read by
     * addMarkers and the camera move.
     */
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    private HelmetLockDialog dialog;
    /**
     * Delay in milliseconds between countdown ticks.
     */
    private int refreshInterval = 1000;
    /**
     * Seconds left in the settlement countdown; set by requestDetails for status 4 and decremented
     * by fetchDetails before each check.
     */
    private long remainingSeconds = 0;

    /**
     * 结算倒计时，每秒刷新支付按钮
     */
    private Runnable fetchDetails = new Runnable() {
        // Each tick decrements remainingSeconds first and then takes one of three branches. Above
        // zero it shows "结算中N秒" and posts itself again after refreshInterval. At exactly zero it
        // refetches, re-enables the pay button and stops. Below zero it re-enables the button and
        // stops without refetching. Starting from 3, the ticks show 2, then 1, and the third tick
        // reaches zero and refetches.
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            try {
                remainingSeconds = remainingSeconds - 1;

                if (remainingSeconds == 0) {
                    // The refetched status decides whether a new countdown starts; a reply that
                    // still falls inside the 60-second window posts the runnable again.
                    requestDetails();
                    payButton.setEnabled(true);
                    payButton.setText("确认支付  " + tripDetails.getLastOrderMoney() + "元");
                    removeCallbacks(fetchDetails);
                    return;

                } else if (remainingSeconds >= 0) {
                    payButton.setEnabled(false);
                    payButton.setText("结算中" + remainingSeconds + "秒");
                } else {
                    payButton.setEnabled(true);
                    payButton.setText("确认支付  " + tripDetails.getLastOrderMoney() + "元");
                    removeCallbacks(fetchDetails);
                    return;
                }
                postDelayed(this, refreshInterval);
            } catch (Exception e) {
                e.printStackTrace();
                removeCallbacks(fetchDetails);
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the activity's resume, pause, destroy and saved-state calls forwarded
        // to it in order to draw and release its resources.
        mapView.onResume();
        // Details are fetched again on each resume, so returning to this screen refreshes the
        // status, the fees and the countdown.
        requestDetails();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removing queued ticks keeps the countdown from touching views or starting a fetch after
        // the activity is destroyed.
        removeCallbacks(fetchDetails);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Adds a type 1 start marker and a type 2 end marker at the stored coordinates, titled with
     * the start and end times passed in.
     */
    private void addMarkers(String startTip, String endTip) {
        LatLonPoint start = new LatLonPoint(startLat, startLng);
        LatLonPoint end = new LatLonPoint(endLat, endLng);

        aMap.addMarker(new MarkerOptions().
                position(MapFormatUtils.toLatLng(start))
                .title(startTip)

                .icon(BitmapDescriptorFactory.fromView(createMarkerView(getActivity(), 1))));
        aMap.addMarker(new MarkerOptions().
                position(MapFormatUtils.toLatLng(end))
                .title(endTip)
                .icon(BitmapDescriptorFactory.fromView(createMarkerView(getActivity(), 2))));
    }

    /**
     * Inflates a pin with a time label and two status images: type 1 gets the start time and green
     * images, and any other type gets the end time and red images. It reads tripDetails directly,
     * so it needs a loaded reply.
     */
    public View createMarkerView(Context context, int type) {
        View pinView = LayoutInflater.from(context).inflate(R.layout.marker_view, null);
        ImageView endTimeView = pinView.findViewById(R.id.iv_timeStatus);
        ImageView endIconView = pinView.findViewById(R.id.iv_addressStatus);
        TextView timeTv = pinView.findViewById(R.id.title);
        TextView addressTv = pinView.findViewById(R.id.tv_addressTv);
        if (type == 1) {

            timeTv.setText(tripDetails.getStartTime());
            endTimeView.setBackgroundResource(R.drawable.bg_oval_green);
            endIconView.setBackgroundResource(R.mipmap.icon_map_green);
        } else {
            timeTv.setText(tripDetails.getEndTime());
            endTimeView.setBackgroundResource(R.drawable.bg_oval_red);
            endIconView.setBackgroundResource(R.mipmap.icon_map_red);
        }
        return pinView;
    }

    /**
     * Both adapter methods ignore the marker and inflate the same layout anew on each call, so
     * every marker's info window looks the same.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return this.getLayoutInflater().inflate(R.layout.infowindow_layout_2,
                null);
    }

    /**
     * 监听自定义信息窗体getInfoContents方法，作用同Android里的Adapter
     */
    @Override
    public View getInfoContents(Marker arg0) {
        return (getLayoutInflater().inflate(R.layout.infowindow_layout_2,
                null));
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Fetches the helmet guide pictures for the vehicle number with type 0 and shows them in the
     * shared dialog, with the helmet cost as its fee.
     */
    private void loadHelmetGuide(String daNo) {
        EasyHttp.get(this)
                .api(new HelmetGuideApi()
                        .setElectrombileNumber(daNo)
                        .setType(0))
                .request(new HttpCallback<HttpData<HelmetGuideBean>>(this) {@Override
                public void onSucceed(HttpData<HelmetGuideBean> data) {
                    super.onSucceed(data);
                    HelmetGuideBean model = data.getData();
                    if (null == model) {
                        return;
                    }
                    // Returns if the dialog is already up, so a later reply does not refill or
                    // reshow it.
                    if (dialog.isShowing()) {
                        return;
                    }
                    dialog.setImageUrls(model.getWearPicture(),
                            model.getReturnPicture(), model.getFailPicture());
                    // The fee comes from getHelmetCost, not from the helmetMoneyPay shown in the
                    // fee rows.
                    dialog.setFee(tripDetails.getHelmetCost() + "");
                    dialog.showStatus(6);
                    dialog.show();

                }
                });

    }

    /**
     * The pay button opens the payment screen for this order and closes this one. The service and
     * contact entries need the vehicle number, so they do nothing until details have loaded. The
     * instruction link opens a fixed page and needs no details.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == payButton) {
            if (null != tripDetails) {
                OrderPaymentActivity.start(getActivity(), tripDetails.getOrderId() + "");
                finish();
            }
        } else if (v == instructionLinkView) {
            BrowserActivity.start(getActivity(), "https://h5.app.example/instructions.html?isMoney");
        } else if (v == serviceLinkView) {
            if (null == tripDetails) return;
            CustomerServiceCenterActivity.start(getActivity(), "https://h5.app.example/clientH5/index.html#/pages/question/question", tripDetails.getElectrombileNumber());
        } else if (v == contactView) {
            if (null == tripDetails) return;
            ContactDialog dialog = new ContactDialog(getActivity());
            dialog.setElectrombileNumber(tripDetails.getElectrombileNumber());
            dialog.show();
        }
    }
}
