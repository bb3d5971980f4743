/*
 * Runs a camera QR scanner and hands the decoded value on according to the "qr_code" mode it was
 * started with. In "ReportForRepair" mode the value is posted on the event bus, and in "Main" mode
 * it is sent to VehicleScanningApi. start() passes through PermissionsAspect with the CAMERA
 * annotation before the intent is launched, and logStart() passes through DebugLogAspect. The
 * camera starts 100 ms after onStart and stops in onStop. Any event with index 1118481, including
 * the ones this activity posts, finishes it.
 */
package com.daldebex.usergochoose.ui.activity;

import com.daldebex.usergochoose.R;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.DebugLogAspect;
import com.daldebex.usergochoose.aop.Permissions;
import com.daldebex.usergochoose.aop.PermissionsAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.request.VehicleScanningApi;
import com.daldebex.usergochoose.http.response.VehicleScanningBean;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.launcher.QRCodeAltLauncher;
import app.launcher.QRCodeLauncher;
import app.ui.dialog.QRCodeDialog;
import app.share.LogUtils2;
import app.share.SharedPrefs;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;


import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

public class QRCodeActivity extends MyActivity implements QRCodeView.Delegate {
    /**
     * Static join point for start(). It is built once by initJoinPoints() from the static
     * initializer, so it is null only while the class is still initialising.
     */
    public static JoinPoint.StaticPart startJoinPoint = null;
    /**
     * Annotations for start() are looked up by reflection on first use and cached here. Later
     * calls then skip getDeclaredMethod.
     */
    public static Annotation startDebugLogAnnotation;
    public static Annotation startPermissionsAnnotation;
    /**
     * 是否开启闪光灯
     */
    public boolean isFlashlightOpen = false;
    /**
     * Both views are assigned in initView; every other method that touches them assumes initView
     * has already run.
     */
    public TextView mFlashlightView;
    public ZXingView mScanView;

    @DebugLog
    @Permissions("android.permission.CAMERA")
    public static void start(Context context, String qr_code) {
        try {
            // start() is static, so the join point has no this or target object, only the two
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(QRCodeActivity.startJoinPoint, null, null, context, qr_code);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The closure carries context, qr_code and the join point, so the aspect can proceed
            // into the real launch with the same arguments.
            ProceedingJoinPoint proceedingJoinPoint = new QRCodeAltLauncher(new Object[]{context, qr_code, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = QRCodeActivity.startPermissionsAnnotation;
            // Reflection happens only on the first call. The found annotation is stored for every
            // later call.
            if (annotation == null) {
                annotation = QRCodeActivity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class}).getAnnotation(Permissions.class);
                QRCodeActivity.startPermissionsAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves unchanged through rethrow() instead of being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Vibrates for 200 ms. "vibrator" is the name of the Android vibrator system service.
     */
    public final void vibrate2() {
        ((Vibrator) getSystemService("vibrator")).vibrate(200);
    }

    @Override
    public boolean isEventBusEnabled() {
        // Opts this activity into the event bus, which onEventBusCome below depends on.
        return true;
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mScanView.getScanBoxView().getTipText();
        // The darkness hint is appended only if it is not already there, so repeated dark
        // callbacks do not stack copies of it.
        if (isDark) {
            String str = "\n环境过暗，请打开闪光灯";
            if (!tipText.contains(str)) {
                this.mScanView.getScanBoxView().setTipText(tipText + str);
            }
        } else if (tipText.contains("\n环境过暗，请打开闪光灯")) {
            // Cuts the tip text at the start of the hint. This drops the hint and anything added
            // after it, and leaves the original tip.
            this.mScanView.getScanBoxView().setTipText(tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯")));
        }
    }

    @Override
    public void initView(Bundle bundle) {
        this.mScanView = (ZXingView) findViewById(R.id.zxingview);
        this.mScanView.setDelegate(this);
        this.mFlashlightView = (TextView) findViewById(R.id.tv_qrcode_flashlight);
        // Both the flashlight and the manual-input views send their clicks to onClick.
        setOnClickListener(R.id.tv_qrcode_flashlight, R.id.tv_qrcode_input);
    }

    @Override
    public void onScanQRCodeSuccess(String str) {
        // Keeps everything after the first "=". For example, "a?no=ABC123" gives "ABC123". With no
        // "=", indexOf returns -1, so the whole string is kept.
        String substring = str.substring(str.indexOf("=") + 1, str.length());
        LogUtils2.debug("sssssssssssssssss    " + str);
        LogUtils2.debug("sssssssssssssssss    " + substring);
        // The mode comes from the "qr_code" extra that launch() puts in the intent. Any mode other
        // than the two below leaves the scan result unused.
        if (getString("qr_code").equals("ReportForRepair")) {
            // Posting index 1118481 also reaches this activity's own onEventBusCome, which
            // finishes it as well.
            EventBusUtils.post(new IndexedValue(1118481, substring));
            finish();
        } else if (getString("qr_code").equals("Main")) {
            requestVehicleScan(substring);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        toast("打开相机出错");
    }

    @Override
    public int getLayoutId() {
        return R.layout.qrcode_activity;
    }

    @Override
    public void initData() {
        // A first-run flag in "first_pref". It is committed synchronously before the guide dialog
        // opens, so the dialog appears only on the first visit.
        final SharedPreferences sharedPreferences = getSharedPreferences("first_pref",
                MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        Boolean isFirst = sharedPreferences.getBoolean("isFirstCode", true);
        if (isFirst) {
            //第一次
            edit.putBoolean("isFirstCode", false);
            edit.commit();

            new QRCodeDialog(QRCodeActivity.this).show();
        }
    }

    public final void requestVehicleScan(String deviceNo) {
        // Prefixing "" turns whatever is stored into a String; a missing value becomes the default
        // "".
        final String lat = "" + SharedPrefs.getPreference(getActivity(), "lat", "");
        final String lng = "" + SharedPrefs.getPreference(getActivity(), "lng", "");

        BaseRequest request = EasyHttp.get(this);
        request.api(new VehicleScanningApi().setDeviceNo(deviceNo).setLatitude(lat).setLongitude(lng));
        ((GetRequest) request).request(new HttpCallback<VehicleScanningBean>(this) {
            @Override
            public void onSucceed(VehicleScanningBean vehicleScanningBean) {
                super.onSucceed(vehicleScanningBean);
                // Code "1001" only shows the server message and vibrates. Any other code posts the
                // whole bean under index 1118481. The activity finishes in both cases.
                if (vehicleScanningBean.getCode().equals("1001")) {
                    toast(vehicleScanningBean.getMessage());
                    QRCodeActivity.vibrate(QRCodeActivity.this);

                } else {
                    EventBusUtils.post(new IndexedValue(1118481, vehicleScanningBean));
                }
                QRCodeActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qrcode_flashlight:
                Drawable drawable;
                // The state is flipped first, and the camera, label and icon then follow the new
                // value.
                this.isFlashlightOpen = !this.isFlashlightOpen;
                String str = "打开手电筒";
                if (this.isFlashlightOpen) {
                    this.mScanView.openFlashlight();
                    this.mFlashlightView.setText("关闭手电筒");
                    drawable = getResources().getDrawable(R.drawable.icon_shoudian_kai);
                } else {
                    this.mScanView.closeFlashlight();
                    this.mFlashlightView.setText(str);
                    drawable = getResources().getDrawable(R.drawable.icon_shoudian);
                }
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.mFlashlightView.setCompoundDrawables(null, drawable, null, null);
                return;
            case R.id.tv_qrcode_input:
                // Passes the same mode on, so manual entry follows the same route as a scan.
                ManualInputActivity.start(this, getString("qr_code"));
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the scanner before the base class tears the activity down.
        this.mScanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onEventBusCome(IndexedValue indexedValue) {
        super.onEventBusCome(indexedValue);
        if (indexedValue.getIndex() == 1118481) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera and scan box start 100 ms after onStart instead of immediately.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mScanView.startCamera();
                mScanView.startSpotAndShowRect();
            }
        }, 100);
    }

    @Override
    public void onStop() {
        // Stops the camera before super.onStop, so it is released whenever the activity leaves the
        // screen.
        this.mScanView.stopCamera();
        super.onStop();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("QRCodeActivity.java", QRCodeActivity.class);
        // The "9" modifier mask is public plus static (1 + 8), which matches the declaration of
        // start().
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.daldebex.usergochoose.ui.activity.QRCodeActivity", "android.content.Context:java.lang.String", "context:qrCode", "", "void"), 53);
    }

    // Body of start(), run once the aspects let it through.
    public static final void launch(Context context, String qr_code, JoinPoint joinPoint) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("qr_code", qr_code);
        context.startActivity(intent);
    }

    /**
     * Static bridge that lets the anonymous HTTP callback reach vibrate2().
     */
    public static void vibrate(QRCodeActivity activity) {
        activity.vibrate2();
    }

    /**
     * Wraps the launch in a QRCodeLauncher closure and runs it under DebugLogAspect, using the
     * DebugLog annotation on start(), which is fetched once and cached.
     */
    public static final void logStart(Context context, String qr_code, JoinPoint joinPoint) throws NoSuchMethodException {
        ProceedingJoinPoint proceedingJoinPoint = new QRCodeLauncher(new Object[]{context, qr_code, joinPoint}).linkClosureAndJoinPoint(65536);
        Annotation annotation = startDebugLogAnnotation;
        if (annotation == null) {
            annotation = QRCodeActivity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class}).getAnnotation(DebugLog.class);
            startDebugLogAnnotation = annotation;
        }
        DebugLogAspect.aspectOf().aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
    }

    static {
        // Builds startJoinPoint as soon as the class loads, before start() can use it.
        initJoinPoints();
    }

    /**
     * The unchecked cast to T lets a checked exception escape without being declared. The caller
     * writes "throw" only so that Java sees the method end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
