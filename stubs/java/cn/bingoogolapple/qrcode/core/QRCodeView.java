// Stand-in for the BGA QR code library's QRCodeView (cn.bingoogolapple.qrcode.core, no camera here):
// keeps the camera, spot and flashlight state. A test or the start command feeds a scanned text with
// scan(String) on the view or QRCodeView.feed(String) (the newest view that is spotting); it reaches
// the delegate's onScanQRCodeSuccess on the main looper. Without the CAMERA permission startCamera()
// reports onScanQRCodeOpenCameraError(). setAmbientDark(boolean) plays the light sensor.
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static final List<WeakReference<QRCodeView>> sViews = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mFlashlightOpen;
    private boolean mAmbientDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        synchronized (sViews) {
            sViews.add(new WeakReference<>(this));
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /**
     * Opens no camera and only sets a flag, where the library opens the device camera and starts
     * its preview.
     */
    public void startCamera() {
        if (mCameraOpen) {
            return;
        }
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        mCameraOpen = true;
    }

    /**
     * The facing is ignored here; the library opens the camera that faces that way.
     */
    public void startCamera(int cameraFacing) {
        startCamera();
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        closeFlashlight();
        mCameraOpen = false;
    }

    public void startSpot() {
        if (!mCameraOpen) {
            startCamera();
        }
        mSpotting = mCameraOpen;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    public void showScanRect() {
        mScanBoxView.setShown(true);
    }

    public void hiddenScanRect() {
        mScanBoxView.setShown(false);
    }

    /**
     * Only a flag, set just while the camera flag is on; the library switches the camera's torch
     * on.
     */
    public void openFlashlight() {
        if (mCameraOpen) {
            mFlashlightOpen = true;
        }
    }

    public void closeFlashlight() {
        mFlashlightOpen = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
        synchronized (sViews) {
            for (int i = sViews.size() - 1; i >= 0; i--) {
                QRCodeView view = sViews.get(i).get();
                if (view == null || view == this) {
                    sViews.remove(i);
                }
            }
        }
    }

    public boolean isCameraOpen() {
        return mCameraOpen;
    }

    public boolean isSpotting() {
        return mSpotting;
    }

    public boolean isFlashlightOpen() {
        return mFlashlightOpen;
    }

    /** Test hook: the camera reads this text; false when the view is not spotting. */
    public boolean scan(final String result) {
        if (!mSpotting || result == null) {
            return false;
        }
        mHandler.post(() -> {
            if (mSpotting && mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        });
        return true;
    }

    /** Test hook: the newest view that is spotting reads this text; false when there is none. */
    public static boolean feed(String result) {
        synchronized (sViews) {
            for (int i = sViews.size() - 1; i >= 0; i--) {
                QRCodeView view = sViews.get(i).get();
                if (view != null && view.isSpotting()) {
                    return view.scan(result);
                }
            }
        }
        return false;
    }

    /** Test hook: the light sensor finds the scene dark (true) or bright again (false). */
    public void setAmbientDark(boolean isDark) {
        if (mCameraOpen && isDark != mAmbientDark) {
            mAmbientDark = isDark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(isDark);
            }
        }
    }
}
