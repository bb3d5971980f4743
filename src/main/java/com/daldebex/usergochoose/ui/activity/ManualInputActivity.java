/*
 * Implements a screen with a camera scanner view, a flashlight toggle and a text field for typing
 * a 9-character code by hand. The "qr_code" extra decides what a complete code does. For
 * "ReportForRepair" the code is posted on the event bus and the screen closes. For "Main" the
 * stored latitude and longitude go to a distance check, and a vehicle-scan request follows only if
 * that check returns true. start wraps the launch in a join point for DebugLogAspect. The camera
 * runs between onStart and onStop, and the scanner and text watcher are released in onDestroy.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import app.launcher.ManualInputInvoker;
import app.share.SharedPrefs;
import app.ui.dialog.DistanceTipDialog;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.DebugLogAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.VehicleScanningApi;
import com.daldebex.usergochoose.http.request.VerificationDistanceApi;
import com.daldebex.usergochoose.http.response.VehicleScanningBean;

import com.daldebex.usergochoose.http.model.HttpCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

public class ManualInputActivity extends MyActivity {
    /**
     * Static descriptor of start's execution, set when the class loads.
     */
    public static JoinPoint.StaticPart startJoinPoint = null;

    /**
     * Cached DebugLog annotation of start, read by reflection on the first call.
     */
    public static Annotation startAnnotation;

    /**
     * Builds the start descriptor from a signature written as strings; the type and name strings
     * must match start(Context, String).
     */
    public static void initJoinPoints() {
        Factory factory =
                new Factory("ManualInputActivity.java", ManualInputActivity.class);

        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig(
                        "9",
                        "start",
                        "com.daldebex.usergochoose.ui.activity.ManualInputActivity",
                        "android.content.Context:java.lang.String",
                        "context:qrCode",
                        "",
                        "void"),
                52);
    }

    static {
        // Runs once when the class loads, so startJoinPoint is set before start is called.
        initJoinPoints();
    }

    /**
     * Opens this screen with the mode string under "qr_code", which the text watcher compares
     * against "ReportForRepair" and "Main".
     */
    public static final void launchWithCode(Context context, String qrCode, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ManualInputActivity.class);
        intent.putExtra("qr_code", qrCode);
        context.startActivity(intent);
    }

    /**
     * Vibrates for 200 ms. The app must hold the VIBRATE permission for this call.
     */
    public final void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    @DebugLog
    public static void start(Context context, String qrCode) {
        try {
            // The target is null because start is static; the arguments are context and qrCode.
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context, qrCode);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // ManualInputInvoker packs the arguments and the join point into the
            // ProceedingJoinPoint that the aspect's around advice receives.
            ProceedingJoinPoint joinPoint1 = (new ManualInputInvoker(new Object[] { context, qrCode, joinPoint }).linkClosureAndJoinPoint(65536));
            Annotation annotation = startAnnotation;
            // The annotation is looked up only until it is cached in startAnnotation.
            if (annotation == null) {
                annotation = ManualInputActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(joinPoint1, (DebugLog)annotation);
        } catch (Throwable throwable) {
            // Checked exceptions propagate unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A TextView whose label and top drawable show the flashlight state.
        this.flashImageView = (TextView)findViewById(R.id.iv_input_flash);
        this.codeScannerView = (ZXingView)findViewById(R.id.zv_input_view);
        this.inputField = (EditText)findViewById(R.id.et_input_code);
        // Only the flash view is routed to onClick.
        setOnClickListener(new int[] { R.id.iv_input_flash });
    }

    @Override
    public void initData() {
        // The watcher is attached here and removed again in onDestroy.
        this.inputField.addTextChangedListener(this.textWatcher);
    }

    /**
     * Flashlight state. It starts off and is flipped on each click of the flash view.
     */
    public boolean isFlashOn = false;

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Acts only when the text is exactly 9 characters long. Every edit that brings it back
            // to 9 fires again; for example, deleting a character and retyping it sends another
            // request. Modes other than the two below do nothing.
            if (editable.toString().length() == 9)
                if (ManualInputActivity.this
                        .getString("qr_code").equals("ReportForRepair")) {
                    // Posts the raw code under index 1118481, the same index scanVehicle uses for
                    // a non-1001 result, then closes this screen.
                    EventBusUtils.post(new IndexedValue(1118481, editable.toString()));
                    ManualInputActivity.this.finish();
                } else if (ManualInputActivity.this.getString("qr_code").equals("Main")) {
                    ManualInputActivity.verifyDistanceForCode(ManualInputActivity.this, editable.toString());
                }
        }
    };

    public TextView flashImageView;

    /**
     * Static bridges through which the watcher and the anonymous callbacks call back into the
     * activity.
     */
    public static void verifyDistanceForCode(ManualInputActivity activity, String code) {
        activity.verifyDistance(code);
    }

    public static void scanVehicleForCode(ManualInputActivity activity, String code) {
        activity.scanVehicle(code);
    }

    public static void onScanSuccess(ManualInputActivity activity) {
        activity.vibrateDevice();
    }

    public ZXingView codeScannerView;

    public EditText inputField;

    @Override
    public void onStart() {
        // Opens the camera and starts spotting with the scan frame shown each time the screen
        // starts; onStop closes it again.
        super.onStart();
        this.codeScannerView.startCamera();
        this.codeScannerView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        // The camera is stopped before super.onStop runs.
        this.codeScannerView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the scanner, then detaches the watcher so it stops receiving edits during
        // teardown.
        this.codeScannerView.onDestroy();
        if (this.textWatcher != null)
            this.inputField.removeTextChangedListener(this.textWatcher);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_input_flash) {
            // The assignment flips isFlashOn and the if tests the new value. Off to on opens the
            // flashlight and shows the lit icon with the "close" label; on to off reverses both.
            if (this.isFlashOn = !this.isFlashOn) {
                this.codeScannerView.openFlashlight();
                this.flashImageView.setText("关闭手电筒");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_shoudian_kai);
                // setCompoundDrawables draws nothing without bounds, so the drawable's own minimum
                // size is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.flashImageView.setCompoundDrawables(null, drawable, null, null);
            } else {
                this.codeScannerView.closeFlashlight();
                this.flashImageView.setText("打开手电筒");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_shoudian);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.flashImageView.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    public final void scanVehicle(final String code) {
        // Coordinates are read from shared preferences with "" as the default, and concatenating
        // "" turns the stored value into a String.
        String lat = SharedPrefs.getPreference(getActivity(), "lat", "") + "";
        String lng = SharedPrefs.getPreference(getActivity(), "lng", "") + "";
        BaseRequest request = EasyHttp.get(this);
        request.api(new VehicleScanningApi()
                .setDeviceNo(code).setLatitude(lat).setLongitude(lng));
        ((GetRequest) request).request(new HttpCallback<VehicleScanningBean>(this) {
            @Override
            public void onSucceed(VehicleScanningBean bean) {
                super.onSucceed(bean);
                // Code "1001" shows the server message and vibrates. Any other code posts the
                // whole bean under index 1118481. The screen finishes in both cases.
                if (bean.getCode().equals("1001")) {
                    toast(bean.getMessage());
                    ManualInputActivity.onScanSuccess(ManualInputActivity.this);
                } else {
                    EventBusUtils.post(new IndexedValue(1118481, bean));
                }
                ManualInputActivity.this.finish();
            }
        });
    }

    /**
     * Uses POST, unlike the GET in scanVehicle. True data leads to scanVehicle with the same code.
     * False shows DistanceTipDialog and vibrates without finishing, so another code can be typed.
     */
    public final void verifyDistance(final String code) {
        String lat = SharedPrefs.getPreference(getActivity(), "lat", "") + "";
        String lng = SharedPrefs.getPreference(getActivity(), "lng", "") + "";
        BaseRequest request = EasyHttp.post(this);
        request.api(new VerificationDistanceApi()
                        .setLat(lat)
                        .setLng(lng)
                        .setElectrombileNumber(code));
        ((PostRequest) request).request(new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                super.onSucceed(result);
                if (result.getData().booleanValue()) {
                    ManualInputActivity.scanVehicleForCode(ManualInputActivity.this, code);
                } else {
                    new DistanceTipDialog(ManualInputActivity.this.getActivity()).show();
                    ManualInputActivity.onScanSuccess(ManualInputActivity.this);
                }
            }
        });
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T rethrows the original throwable unchanged.
        throw (T) thrown;
    }
}
