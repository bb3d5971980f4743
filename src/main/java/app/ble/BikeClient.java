/*
 * Coordinates Bluetooth LE scanning, connection and pairing for a bike, and forwards log text and
 * state codes to app listeners on the main thread. The constructor builds one BleGatt and shares
 * it among the BleClient, BikeManager and ConnectHelper. Public operations check preconditions
 * first and report failures as negative codes, either returned or passed to a ResultCallback.
 * connect keeps its callbacks until release clears them, and release tears everything down in a
 * fixed order.
 */
package app.ble;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bike.connect.ConnectHelper;
import app.bike.manager.BikeManager;
import app.bike.protocol.PayloadCodec;
import app.ble.data.BikeState;
import app.ble.transport.ConnectionTask;
import app.ble.transport.session.callback.FrameCallback;
import app.ble.transport.session.handler.DiscoveryMonitor;
import app.ble.transport.session.handler.PairHandler;
import app.config.callback.ResultCallback;
import app.ble.callback.PairResultCallback;
import app.ble.log.LogListener;
import app.ble.log.Logger;
import app.ble.scan.ScanListener;
import app.ble.scan.Scanner;
import app.ble.scan.ScannerFactory;

/**
 * 1. scan
 * 2. stop scan
 * 3. connect
 * 4. stop connect
 *
 */
public class BikeClient
        implements PairResultCallback, Handler.Callback, LogListener {

    /**
     * Starts as a no-op listener, so onPairResult can call it without a null check.
     */
    @NonNull
    public StateListener stateListener = new EmptyStateListener();
    public BikeInfoListener listener;
    public Scanner scanner;
    public ConnectHelper connector;
    public BikeManager transport;
    public BleGatt cache;
    public BleClient sessionFactory;

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    public Handler handler;
    public ConnectionTask pendingConnection;
    public FrameCallback scanCallback;
    public ResultCallback pendingScanCallback;

    /**
     * Builds the collaborators in dependency order, since the scanner and BleGatt must exist
     * before the objects that take them. The client then registers with the BleGatt callbacks so
     * that onPairResult receives pair results.
     */
    public BikeClient() {
        Logger.setListener(this);

        handler = new Handler(Looper.getMainLooper(), this);

        cache = new BleGatt();

        scanner = ScannerFactory.createScanner();

        sessionFactory = new BleClient(cache);

        transport = new BikeManager(cache, sessionFactory);

        connector = new ConnectHelper(transport, scanner, sessionFactory);

        cache.getCallbacks().addCallback(this); // care reference hold
    }

    /**
     * Returns 0 once scanning starts for the given duration. It returns -1 for a null listener,
     * -1001 when BleUtil is not ready, and -1005 when a scan is already running.
     */
    public int send(@NonNull ScanListener listener, long duration) {
        if (listener == null) {
            return -1;
        }

        if (!BleUtil.isReady()) {
            return -1001;
        }

        if (scanner.isScanning()) {
            return -1005;
        }

        scanner.start(listener, duration);
        return 0;
    }

    public void cancelScan() {
        transport.cancel();
    }

    public void setInfoListener(BikeInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void write(final String msg) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInfo(msg);
                    }
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    @Override
    public void onPairResult(int type, int state) {
        if (state == 0 && pendingScanCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stateListener.onState(-1004);
                }
            });
        }
    }

    public void startScan(@NonNull ResultCallback callback) {
        if (!checkPrecondition(callback)) {
            return;
        }

        DiscoveryMonitor monitor = new DiscoveryMonitor(callback);
        transport.start(monitor);
    }

    /**
     * The checks run in this order and each failure ends the call: the API level must be below
     * JELLY_BEAN_MR2 for -1006, then -1001, -2001 for an empty mac, and -2003 for a null or empty
     * key.
     */
    public void connect(@NonNull String mac,
                        @NonNull String pairId,
                        @NonNull ResultCallback connectCallback,
                        @NonNull FrameCallback frameCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            connectCallback.onResult(-1006);
            return;
        }

        if (!BleUtil.isReady()) {
            connectCallback.onResult(-1001);
            return;
        }

        // pairId is decoded before the mac check, so the decode runs even when the call then fails
        // with -2001.
        Byte[] key = PayloadCodec.hexToBytes(pairId, 32);

        if (!isNotEmpty(mac)) {
            connectCallback.onResult(-2001);
            return;
        }

        if (!isValidKey(key)) {
            connectCallback.onResult(-2003);
            return;
        }

        // Stored so that onPairResult can tell a connect is pending and so that release can drop
        // the references.
        pendingScanCallback = connectCallback;
        scanCallback = frameCallback;

        PairHandler pairer = new PairHandler(connectCallback
                , frameCallback
                , key
                , transport.getChannel());

        connector.connect(mac, 0, connectCallback, pairer);
    }

    /**
     * Reports -1001 when BLE is not ready and -1004 when the signal is not healthy, passing the
     * code to the callback and returning false. Otherwise it returns true without calling the
     * callback.
     */
    public final boolean checkPrecondition(ResultCallback callback) {
        int errorCode;
        if (!BleUtil.isReady()) {
            errorCode = -1001;
        } else if (!isHealthy()) {
            errorCode = -1004;
        } else {
            return true;
        }

        callback.onResult(errorCode);
        return false;
    }

    public final boolean isValidKey(Byte[] keys) {
        return keys != null && keys.length != 0;
    }

    public final boolean isNotEmpty(String data) {
        return !TextUtils.isEmpty(data);
    }

    /**
     * The logger and info listener are detached first, so teardown produces no further log
     * callbacks. After that the connector, transport and cache are shut down, and the stored
     * callbacks are cleared.
     */
    public void release() {
        Logger.setListener((LogListener) null);
        setInfoListener(null);

        connector.disconnect();

        transport.release();

        cache.close();

        if (pendingConnection != null) {
            pendingConnection.cancel();
            pendingConnection = null;
        }

        if (pendingScanCallback != null) {
            pendingScanCallback = null;
        }

        if (scanCallback != null) {
            scanCallback = null;
        }
    }

    /**
     * Unlike release, this only cancels the connector and disconnects the cache, so the client can
     * still be used afterwards.
     */
    public void close() {
        connector.cancel();

        cache.disconnect();
    }

    /**
     * Returns 0 until BikeManager holds a state. Because of this, isHealthy stays false, and
     * startScan fails with -1004, before any state has arrived.
     */
    public int getSignalLevel() {
        if (transport.getLastState() == null) {
            return 0;
        }

        return cache.getSignalStrength();
    }

    @Nullable
    public BikeState getLastState() {
        return transport.getLastState();
    }

    /**
     * 检测当前连接状态是否处于正常状态
     *
     * @return bool - 返回true表示信号稳定正常，可以放心进行后续操作
     */
    public boolean isHealthy() {
        // For example, a strength of 4 counts as healthy, while 3 or the 0 returned when no state
        // exists does not.
        return getSignalLevel() > 3;
    }

    /**
     * Stops the scanner only when BLE is ready and a scan is running; otherwise it does nothing.
     */
    public void stopRecording() {

        if (!BleUtil.isReady()) {
            return;
        }

        if (scanner.isScanning()) {
            scanner.stop();
        }
    }

}
