/*
 * Tracks the ride in progress and runs the return flow. Each onResume reloads the order; an active
 * order restarts a one-second ticker for elapsed time and estimated fee and a one-minute poll that
 * may raise the keep-riding dialog, and onPause stops both. A return goes startReturn, then a
 * one-shot location, then scanRoadStuds (a Bluetooth scan whose results RidingScanCallback stores
 * through the static accessors), then judgeArea. The reply either opens AreaCheckProgressDialog,
 * which answers over the event bus, or goes to showJudgeResult, which closes the order on 0 or
 * opens ReturnVerificationDialog. That dialog's listener methods are implemented here, and
 * closeOrder leads to OrderPaymentActivity.
 */
package com.daldebex.usergochoose.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.TimeUtils;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.DebugLogAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpCallback;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.CloseApi;
import com.daldebex.usergochoose.http.request.CloseTimeoutPopApi;
import com.daldebex.usergochoose.http.request.JudgeAreaApi;
import com.daldebex.usergochoose.http.request.LocateNowApi;
import com.daldebex.usergochoose.http.request.OpenTemporaryApi;
import com.daldebex.usergochoose.http.request.RidingDialogApi;
import com.daldebex.usergochoose.http.request.RingApi;
import com.daldebex.usergochoose.http.request.TemporaryLockApi;
import com.daldebex.usergochoose.http.request.WhetherOrderApi;
import com.daldebex.usergochoose.http.response.CloseBean;
import com.daldebex.usergochoose.http.response.JudgeAreaBean;
import com.daldebex.usergochoose.http.response.OrderBean;
import com.daldebex.usergochoose.http.response.RidingDialogBean;
import com.daldebex.usergochoose.http.response.SpikeBean;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import app.ble.BikeSdk;
import app.ble.scan.ScannerBuilder;
import app.event2.IndexedValue;
import app.launcher.RidingCallback;
import app.launcher.RidingLauncher;
import app.launcher.RidingScanCallback;
import app.share.ChargeCalculator;
import app.share.SharedPrefs;
import app.ui.dialog.AreaCheckProgressDialog;
import app.ui.dialog.ContinueReturnCarDialog;
import app.ui.dialog.KeepRidingDialog;
import app.ui.dialog.ReturnCarDialog;
import app.ui.dialog.ReturnVerificationDialog;
import app.ui.dialog.ReturnVerificationListener;
import app.ui.dialog.RideDialogListener;
import app.ui.dialog.TemporaryLockDialog;

/**
 *    desc   : 骑行中：进行中订单的用时、预估费用与续航，临时锁车/开锁、响铃、寻车；
 *             还车时先扫描附近道钉，再校验还车区域，按校验结果提示或结束订单，最后去支付
 */
public final class RidingActivity extends MyActivity
        implements AMapLocationListener, ReturnVerificationListener {

    /**
     * Built once by the static initializer and reused for every join point that start creates;
     * startAnnotation is filled lazily by the first start call.
     */
    public static JoinPoint.StaticPart startJoinPoint = null;
    public static Annotation startAnnotation;

    /** 道钉扫描时长（毫秒） */
    private static final long SCAN_DURATION = 5000;
    /** 骑行弹框信息的轮询间隔（毫秒） */
    private static final long RIDING_INFO_INTERVAL = 60 * 1000;

    public TextView numberText;
    public TextView timeText;
    public TextView feeText;
    public TextView enduranceText;
    public TextView statusText;
    /**
     * Its text is changed only by refreshLockState, so it always mirrors order.getIsLockTemp().
     */
    public Button lockButton;

    /**
     * Read from the "order_id" extra in initData; every order, return and close request sends it.
     */
    public String orderId;
    /** 进行中的订单 */
    public OrderBean.DataBean order;
    /** 最近一次骑行弹框信息（超时提示、临时通电次数） */
    public RidingDialogBean.DataBean ridingInfo;
    /** 订单开始时间与服务器时间差，用于本地计时 */
    public long startMillis;
    /**
     * Server time minus device time at the last order load, or 0 when the reply carries no time.
     * The ticker adds it to the device clock: with the server at 1,002,000 ms and the device at
     * 1,000,000 ms the offset is 2000, so local timing follows the server.
     */
    public long timeOffset;

    // 还车前的道钉扫描
    public SpikeBean spikeBean = new SpikeBean();
    /**
     * Filled by the scan callbacks through setRoadStudList and setRoadStudListStr2. An empty list
     * makes judgeArea and closeOrder send bluetooth=false; the list is not cleared between
     * attempts.
     */
    public List<SpikeBean.RoadStudList> roadStudList = new ArrayList<>();
    public String roadStudListStr = "";
    /** 扫描次数，从第二次校验起允许拍照还车 */
    public int connectCount = 0;
    /**
     * Set by startReturn and cleared by onScanEnded; while it is true, further taps on return are
     * ignored, so two location-scan-judge chains cannot overlap.
     */
    public boolean returning = false;

    /**
     * Created lazily by the first startReturn and released in onDestroy.
     */
    public AMapLocationClient locationClient;
    /**
     * Kept so the poll can check isShowing and avoid stacking a second keep-riding dialog.
     */
    public KeepRidingDialog keepRidingDialog;
    /**
     * Kept so the photo-return event can dismiss the dialog currently showing before the order is
     * closed.
     */
    public ReturnVerificationDialog verificationDialog;

    static {
        // Runs before any call to start, so startJoinPoint is never null when start builds its
        // join point.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        // The static part describes the public static void method start(Context context, String
        // orderId) of this class, with its parameter types and names.
        Factory factory = new Factory("RidingActivity.java", RidingActivity.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start",
                "com.daldebex.usergochoose.ui.activity.RidingActivity", "android.content.Context:java.lang.String",
                "context:orderId", "", "void"), 0);
    }

    /**
     * Calls to start go through DebugLogAspect instead of building the intent directly.
     */
    @DebugLog
    public static void start(Context context, String orderId) {
        try {
            // The join point carries the two arguments; this and target are null because start is
            // static.
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context, orderId);
            // RidingLauncher replays startInternal with the same arguments once the advice proceeds.
            ProceedingJoinPoint proceedingJoinPoint = new RidingLauncher(new Object[]{context, orderId, joinPoint}).linkClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection only on the first call and cached in
            // startAnnotation afterwards.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = RidingActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // The aspect's around advice receives the proceeding join point together with the
            // DebugLog annotation from start.
            DebugLogAspect.aspectOf().aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, including checked reflection exceptions, is rethrown unchanged
            // through rethrow without being declared.
            throw rethrow(throwable);
        }
    }

    /** start() 的方法体 */
    public static final void startInternal(Context context, String orderId, JoinPoint joinPoint) {
        // Puts orderId under the "order_id" extra that initData reads back.
        Intent intent = new Intent(context, RidingActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    // RidingScanCallback、RidingCallback、TemporaryLockCallback 使用的访问方法

    public static SpikeBean getSpikeBean(RidingActivity activity) {
        return activity.spikeBean;
    }

    public static void setSpikeBean(RidingActivity activity, SpikeBean spikeBean) {
        activity.spikeBean = spikeBean;
    }

    public static List<SpikeBean.RoadStudList> getRoadStudList(RidingActivity activity) {
        return activity.roadStudList;
    }

    public static void setRoadStudList(RidingActivity activity, List<SpikeBean.RoadStudList> list) {
        activity.roadStudList = list;
    }

    public static String getRoadStudListStr(RidingActivity activity) {
        return activity.roadStudListStr;
    }

    public static void setRoadStudListStr2(RidingActivity activity, String json) {
        activity.roadStudListStr = json;
    }

    public static void incrementConnectCount(RidingActivity activity) {
        // Each completed scan adds one; showJudgeResult turns any count above 1 into the
        // photo-return option.
        activity.connectCount++;
    }

    public static void requestJudgeArea(RidingActivity activity, String orderId) {
        // Lets RidingScanCallback start the area check after the scan ends, with the stud data
        // already stored.
        activity.judgeArea(orderId);
    }

    public static void callCloseOrder(RidingActivity activity) {
        activity.closeOrder();
    }

    public static void callRefreshTimeDisplay(RidingActivity activity) {
        activity.refreshTimeDisplay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_riding;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Needed so judge results and photo-return notices arrive in onEventBusCome.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        numberText = findViewById(R.id.tv_riding_number);
        timeText = findViewById(R.id.tv_riding_time);
        feeText = findViewById(R.id.tv_riding_fee);
        enduranceText = findViewById(R.id.tv_riding_endurance);
        statusText = findViewById(R.id.tv_riding_status);
        lockButton = findViewById(R.id.btn_riding_lock);
        setOnClickListener(R.id.btn_riding_lock, R.id.btn_riding_ring, R.id.btn_riding_locate, R.id.btn_riding_return);
    }

    @Override
    protected void initData() {
        // Read before the first onResume, so requestOrder always has the id.
        orderId = getString("order_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so state changed elsewhere (payment, a closed order) is seen
        // when the user comes back, and the timers restart.
        requestOrder();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both runnables repost themselves, so they must be removed here or they keep ticking and
        // polling while the screen is hidden.
        removeCallbacks(timeTicker);
        removeCallbacks(ridingInfoTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps before the first order load are ignored, because every action below reads order
        // fields.
        if (order == null) {
            return;
        }
        if (id == R.id.btn_riding_lock) {
            // The button toggles: a "1" lock flag sends the unlock request, anything else sends
            // the lock request.
            if (isLockedTemporarily()) {
                openTemporaryLock();
            } else {
                temporaryLock();
            }
        } else if (id == R.id.btn_riding_ring) {
            // Sends the order's electrombile number through setSlectrombileNumber; only the
            // success toast is added to the default handling.
            EasyHttp.get(this)
                    .api(new RingApi().setSlectrombileNumber(order.getElectrombileNumber()))
                    .request(new HttpCallback<HttpData<Object>>(this) {
                        @Override
                        public void onSucceed(HttpData<Object> data) {
                            super.onSucceed(data);
                            toast("车辆已响铃");
                        }
                    });
        } else if (id == R.id.btn_riding_locate) {
            // Asks the server to refresh the device position; nothing on this screen changes
            // besides the toast.
            EasyHttp.get(this)
                    .api(new LocateNowApi().setDeviceNo(order.getElectrombileNumber()))
                    .request(new HttpCallback<HttpData<Object>>(this) {
                        @Override
                        public void onSucceed(HttpData<Object> data) {
                            super.onSucceed(data);
                            toast("已更新车辆位置");
                        }
                    });
        } else if (id == R.id.btn_riding_return) {
            startReturn();
        }
    }

    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        // A JudgeAreaBean under index 1118483 takes the same path as a direct judgeArea reply.
        if (event.getIndex() == 1118483 && event.getValue() instanceof JudgeAreaBean) {
            // AreaCheckProgressDialog 的校验结果
            showJudgeResult((JudgeAreaBean) event.getValue());
        } else if (event.getIndex() == 3158064 && verificationDialog != null && verificationDialog.isShowing()) {
            // 校验弹框里的拍照还车已提交
            verificationDialog.dismiss();
            // Called after the dismissal, so the verification dialog is gone before the closing
            // dialog appears.
            closeOrder();
        }
    }

    // 订单与计时

    public final void requestOrder() {
        // Each call re-reads the whole order, and the display and timers are rebuilt from it.
        EasyHttp.get(this)
                .api(new WhetherOrderApi().setOrderId(orderId))
                .request(new HttpCallback<OrderBean>(this) {
                    @Override
                    public void onSucceed(OrderBean result) {
                        super.onSucceed(result);
                        OrderBean.DataBean data = result.getData();
                        // 订单已结束：待支付的去支付，其余关闭本页
                        if (data == null || (data.getStatus() != null && data.getStatus().getValue() != 0)) {
                            // Reached only when data is null or the status is non-zero; status 2
                            // also opens payment, and every other case just closes the screen.
                            if (data != null && data.getStatus().getValue() == 2) {
                                OrderPaymentActivity.start(getActivity(), orderId);
                            }
                            finish();
                            return;
                        }
                        order = data;
                        // A server time of 0 or less leaves the offset at 0, so the device clock
                        // is used as is.
                        timeOffset = result.getTime() > 0 ? result.getTime() - System.currentTimeMillis() : 0;
                        // An empty start time gives 0, which the ticker treats as unknown and
                        // shows as 0 seconds.
                        startMillis = TextUtils.isEmpty(order.getStartTime()) ? 0 : TimeUtils.string2Millis(order.getStartTime());
                        numberText.setText("车辆编号：" + order.getElectrombileNumber());
                        enduranceText.setText("剩余续航：" + order.getResidueEndurance() + "公里");
                        refreshLockState();
                        // Removing before posting means repeated loads (every resume, every
                        // refreshTimeDisplay) never run two tickers at once.
                        removeCallbacks(timeTicker);
                        post(timeTicker);
                        // Posting runs the first poll at once; after that it repeats every
                        // RIDING_INFO_INTERVAL.
                        removeCallbacks(ridingInfoTask);
                        post(ridingInfoTask);
                    }
                });
    }

    /** 每秒刷新骑行用时与预估费用 */
    public final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            // Seconds = (device now + timeOffset - startMillis) / 1000, clamped at 0. A start at
            // 10:00:00 and a corrected now of 10:05:30 gives 330.
            long seconds = startMillis > 0 ? Math.max((System.currentTimeMillis() + timeOffset - startMillis) / 1000, 0) : 0;
            String duration = ChargeCalculator.formatDuration(seconds);
            // formatDuration returning empty is shown as 00:00.
            timeText.setText("骑行时长：" + (TextUtils.isEmpty(duration) ? "00:00" : duration));
            if (order != null && order.getChargeParamRespVO() != null) {
                try {
                    // The fee is recomputed each tick from the order's charge parameters and the
                    // elapsed seconds.
                    feeText.setText("预估费用：" + ChargeCalculator.calculateFee(order.getChargeParamRespVO(), seconds) + "元");
                } catch (RuntimeException e) {
                    // 计费参数不完整时不显示预估费用
                    feeText.setText("预估费用：--");
                }
            }
            // Reschedules itself every second until removeCallbacks runs in onPause, in closeOrder
            // or before a repost.
            postDelayed(this, 1000);
        }
    };

    /** 定时查询骑行弹框信息，超过骑行时长时提示是否继续骑行 */
    public final Runnable ridingInfoTask = new Runnable() {
        @Override
        public void run() {
            requestRidingInfo();
            // The poll is rescheduled whatever the reply, because the request is asynchronous.
            postDelayed(this, RIDING_INFO_INTERVAL);
        }
    };

    public final void requestRidingInfo() {
        // Skips the poll when the order has not loaded yet.
        if (order == null) {
            return;
        }
        EasyHttp.get(this)
                .api(new RidingDialogApi().setRidingCode(order.getOrderNumber()))
                .request(new OnHttpListener<RidingDialogBean>() {
                    @Override
                    public void onSucceed(RidingDialogBean result) {
                        // Only code "0" with data updates ridingInfo; other replies leave the
                        // previous values in place.
                        if (!"0".equals(result.getCode()) || result.getData() == null) {
                            return;
                        }
                        ridingInfo = result.getData();
                        // Shows the dialog only when the server asks for it and no keep-riding
                        // dialog is already visible.
                        if (ridingInfo.isPopUp() && (keepRidingDialog == null || !keepRidingDialog.isShowing())) {
                            showKeepRiding();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {}
                });
    }

    public final void showKeepRiding() {
        // The tips come from the latest ridingInfo and the order's helmet fields. Cancel starts
        // the return flow, and confirm keeps riding.
        keepRidingDialog = new KeepRidingDialog(this)
                .setDurationTip(ridingInfo.getRentalTime(), ridingInfo.getLockTime())
                .showHelmetTip(order.getIsUseHelmet(), "" + order.getHelmetCost())
                .setListener(new RideDialogListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        startReturn();
                    }

                    // Confirm sends the order id via seOrderId, the order number and the bullet
                    // box type; the empty callback keeps the default reply handling only.
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // 继续骑行：关闭服务端的超时提示
                        EasyHttp.get(RidingActivity.this)
                                .api(new CloseTimeoutPopApi().seOrderId(orderId)
                                        .setOrderNumber(order.getOrderNumber())
                                        .setType(ridingInfo.getBulletBoxType()))
                                .request(new HttpCallback<HttpData<Object>>(RidingActivity.this) {});
                    }
                });
        keepRidingDialog.show();
    }

    // 临时锁车

    public final boolean isLockedTemporarily() {
        // Only the string "1" counts as locked, and a missing order counts as unlocked.
        return order != null && "1".equals(order.getIsLockTemp());
    }

    public final void refreshLockState() {
        // Button and status labels switch together, based on the same flag.
        lockButton.setText(isLockedTemporarily() ? "开锁用车" : "临时锁车");
        statusText.setText(isLockedTemporarily() ? "临时锁车中" : "骑行中");
    }

    /**
     * 临时锁车成功后，首次提示临时锁车规则（TemporaryLockCallback：确定刷新显示，取消则不再提示）
     */
    public final void temporaryLock() {
        // On success the lock flag is set locally without waiting for a reload. While the
        // "temporary_locking" preference is empty, the rule dialog shows; once it is set, the
        // order is reloaded directly.
        EasyHttp.get(this)
                .api(new TemporaryLockApi().setDeviceNo(order.getElectrombileNumber()))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        super.onSucceed(data);
                        order.setIsLockTemp("1");
                        refreshLockState();
                        if (TextUtils.isEmpty("" + SharedPrefs.getPreference(getActivity(), "temporary_locking", ""))) {
                            new TemporaryLockDialog(getActivity())
                                    .setLockMinutes(order.getInterimWarnAutoLockTime())
                                    .setListener(new TemporaryLockCallback(RidingActivity.this))
                                    .show();
                        } else {
                            refreshTimeDisplay();
                        }
                    }
                });
    }

    public final void openTemporaryLock() {
        EasyHttp.get(this)
                .api(new OpenTemporaryApi().setDeviceNo(order.getElectrombileNumber()))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        super.onSucceed(data);
                        // Cleared locally first so the labels switch at once, then the reload
                        // brings the order up to date.
                        order.setIsLockTemp("0");
                        refreshLockState();
                        refreshTimeDisplay();
                    }
                });
    }

    /** 重新读取订单，刷新用时、费用和锁车状态 */
    public final void refreshTimeDisplay() {
        // requestOrder also restarts the ticker and the poll, so this refreshes time, fee and lock
        // state together.
        requestOrder();
    }

    // 还车

    /** 还车：先定位，再扫描附近道钉，扫描结束后校验还车区域 */
    public final void startReturn() {
        // Ignores repeat taps while a return is already running.
        if (returning) {
            return;
        }
        returning = true;
        // refreshLockState restores this label once onScanEnded runs.
        statusText.setText("正在校验还车位置…");
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                // If the client cannot be built, location is skipped and the scan goes ahead with
                // the previously saved coordinates.
                e.printStackTrace();
                scanRoadStuds();
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            // A single fix in default mode (not high accuracy); the result arrives in
            // onLocationChanged.
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only a successful fix overwrites lat and lng; on failure the old saved values stay in
        // place and the scan runs anyway.
        if (location != null && location.getErrorCode() == 0) {
            SharedPrefs.putPreference(this, "lat", "" + location.getLatitude());
            SharedPrefs.putPreference(this, "lng", "" + location.getLongitude());
        }
        scanRoadStuds();
    }

    /** 蓝牙扫描道钉，结果经 RidingScanCallback 汇总后调用 requestJudgeArea */
    public final void scanRoadStuds() {
        try {
            // RidingScanCallback receives orderId so it can start the area check itself when the
            // scan ends.
            ScannerBuilder scannerBuilder = new ScannerBuilder(new RidingScanCallback(this, orderId));
            scannerBuilder.withLegacyMode(false);
            scannerBuilder.withFilter(true);
            // 扫描已开始：结束后由 RidingScanCallback 校验
            if (BikeSdk.sendCommand(scannerBuilder.build(), SCAN_DURATION) == 0) {
                return;
            }
        } catch (RuntimeException e) {
            // A runtime error from the scanner falls through to the direct area check below.
            e.printStackTrace();
        }
        // 蓝牙不可用（未开启或正在扫描）时不带道钉数据直接校验
        onScanEnded();
        // Uses whatever stud data is already stored, which may be empty or left over from an
        // earlier scan.
        judgeArea(orderId);
    }

    /** 道钉扫描结束 */
    public void onScanEnded() {
        // Releases the return guard and restores the button and status labels that startReturn
        // changed.
        returning = false;
        refreshLockState();
    }

    public final void judgeArea(String orderId) {
        // Missing or unparseable preferences become 0.
        final double lat = prefDouble("lat");
        final double lng = prefDouble("lng");
        // bluetooth is true only when studs were found; bluetoothOpen reports whether the adapter
        // is switched on.
        final boolean bluetooth = roadStudList != null && !roadStudList.isEmpty();
        final boolean bluetoothOpen = isBluetoothOpen();
        EasyHttp.post(this)
                .api(new JudgeAreaApi().setOrderId(orderId).setPhoneLat(lat).setPhoneLng(lng)
                        .setBluetooth(bluetooth).seBluetoothOpen(bluetoothOpen)
                        .setRoadStudListStr(roadStudListStr))
                .request(new HttpCallback<HttpData<JudgeAreaBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<JudgeAreaBean> data) {
                        super.onSucceed(data);
                        JudgeAreaBean bean = data.getData();
                        // A reply without a status shows a toast and no dialog; the user can tap
                        // return again.
                        if (bean == null || bean.getStatus() == null) {
                            toast("还车校验失败，请重试");
                            return;
                        }
                        // The progress dialog gets the same inputs as this request plus the values
                        // 3 and 10.
                        if (bean.getStatus().getStatus() == 5) {
                            // 5：摄像头校验中，由进度弹框轮询，结果经事件 1118483 返回
                            new AreaCheckProgressDialog(getActivity())
                                    .setJudgeParams(orderId, lat, lng, bluetooth, bluetoothOpen, roadStudListStr, 3, 10)
                                    .show();
                        } else {
                            showJudgeResult(bean);
                        }
                    }
                });
    }

    /**
     * 校验结果：0 可以还车，直接结束订单；其余状态即校验弹框的模式
     * （1、21、22、23 运营区域外，2 绿色区域外，3 停车点外，7 禁停区，4 及其他为停放不规范）
     */
    public final void showJudgeResult(JudgeAreaBean bean) {
        int mode = bean.getStatus().getStatus();
        // Status 0 closes the order without any dialog.
        if (mode == 0) {
            closeOrder();
            return;
        }
        // The fee is the dispatch fee for dispatch modes and the move fare otherwise. The deposit
        // comes from the latest poll, or from the order's dispatch fee if no poll has succeeded
        // yet.
        verificationDialog = new ReturnVerificationDialog(this)
                .setFee(isDispatchMode(mode) ? order.getDispatchFee() : order.getMoveFare())
                .setDeposit(ridingInfo != null ? ridingInfo.getTopUpDispatchFee() : order.getDispatchFee())
                .setRidingCode2(order.getOrderNumber())
                .setDeviceNo2(order.getElectrombileNumber())
                .setListener(this);
        // Dispatch modes, 3 and 7 use the status layout. Every other mode uses the parking-state
        // layout, which passes 1 once connectCount is above 1, so after the second scan the photo
        // option appears.
        if (isDispatchMode(mode) || mode == 3 || mode == 7) {
            verificationDialog.setStatus(mode, false);
        } else {
            verificationDialog.setParkingState(mode, false, connectCount > 1 ? 1 : 0,
                    order.getOrderNumber(), order.getElectrombileNumber());
        }
        if (ridingInfo != null) {
            // The temporary power-on counts are shown only when a poll has supplied them.
            verificationDialog.setTempCount(ridingInfo.getComeBackOperateTimes(), ridingInfo.getComeBackOperateAllTimes());
        }
        verificationDialog.show();
    }

    private static boolean isDispatchMode(int mode) {
        // Exactly the five out-of-area codes; everything else is handled as a parking case.
        return mode == 1 || mode == 2 || mode == 21 || mode == 22 || mode == 23;
    }

    /** 「立即还车」：确认支付区域外调度费后结束订单 */
    @Override
    public void onReturnNow(BaseDialog dialog, double fee) {
        // Dismisses first, then asks for confirmation with type 11 and the fee; RidingCallback
        // handles the answer.
        dialog.dismiss();
        new ContinueReturnCarDialog(this)
                .setReturnFee(11, "" + fee)
                .setListener(new RidingCallback(this))
                .show();
    }

    /** 骑回、前往停车点或临时通电后继续骑行；停放不规范时为「重新校验」 */
    @Override
    public void onRideBack(BaseDialog dialog, int mode, long time) {
        dialog.dismiss();
        // Parking-irregularity modes restart the whole return flow. For dispatch modes, 3 and 7,
        // only a positive power-on time shows the toast.
        if (!isDispatchMode(mode) && mode != 3 && mode != 7) {
            startReturn();
        } else if (time > 0) {
            toast("已临时通电，请尽快返回运营区域");
        }
    }

    /** 「刷新定位」：重新定位并校验 */
    @Override
    public void onContentClick(BaseDialog dialog) {
        dialog.dismiss();
        // Restarts location, scan and area check from the beginning.
        startReturn();
    }

    /** 继续还车（强制还车）：确认费用后结束订单 */
    @Override
    public void onReturnCar(BaseDialog dialog, int mode, double deposit, double fee) {
        dialog.dismiss();
        // Dispatch modes use confirmation type 1 and all other modes type 3.
        new ContinueReturnCarDialog(this)
                .setReturnFee(isDispatchMode(mode) ? 1 : 3, "" + fee)
                .setListener(new RidingCallback(this))
                .show();
    }

    /** 结束订单，还车成功后去支付 */
    public final void closeOrder() {
        // The dialog shows while the request runs and is dismissed on failure, so the user can try
        // again.
        final ReturnCarDialog returnCarDialog = new ReturnCarDialog(this);
        returnCarDialog.show();
        // Sends the saved coordinates as strings, together with the same Bluetooth flag and stud
        // JSON that the area check used.
        EasyHttp.post(this)
                .api(new CloseApi().setOrderId(orderId)
                        .setPhoneLat("" + SharedPrefs.getPreference(this, "lat", ""))
                        .setPhoneLng("" + SharedPrefs.getPreference(this, "lng", ""))
                        .setBluetooth(roadStudList != null && !roadStudList.isEmpty())
                        .setRoadStudListStr(roadStudListStr))
                .request(new HttpCallback<HttpData<CloseBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CloseBean> data) {
                        super.onSucceed(data);
                        // Stops timing and polling for the closed order before the success state
                        // shows.
                        removeCallbacks(timeTicker);
                        removeCallbacks(ridingInfoTask);
                        // The dialog's listener opens payment for this order and closes the riding
                        // screen.
                        returnCarDialog.setListener(dialog -> {
                            OrderPaymentActivity.start(getActivity(), orderId);
                            finish();
                        }).showSuccess();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        returnCarDialog.dismiss();
                    }
                });
    }

    private double prefDouble(String key) {
        // "" + gives a string; an empty value becomes 0, and a value that does not parse also
        // returns 0 through the catch.
        String value = "" + SharedPrefs.getPreference(this, key, "");
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isBluetoothOpen() {
        // A device without Bluetooth has no default adapter and counts as not open.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable, checked ones included, leave without a
        // throws clause. The method never returns normally, which is why start can write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
