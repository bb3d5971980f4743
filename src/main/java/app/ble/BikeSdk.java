/*
 * Static entry point that forwards each call to a single BikeClient. init only stores the
 * application context and config. The client is created lazily by ensureInitialized, which every
 * other method calls first and which throws if init has not run. release discards the client, so
 * the next call builds a fresh one.
 */
package app.ble;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ble.data.BikeState;
import app.ble.scan.ScanListener;
import app.ble.transport.session.callback.FrameCallback;
import app.config.BleConfig;
import app.config.callback.ResultCallback;
import app.core.ProtocolConfig;

/**
 * <pre>
 *    desc   : 对外接口类
 * </pre>
 */
public class BikeSdk {

    public static BikeClient client;

    public static Context appContext;
    public static BleConfig config;

    public static void init(Context context, BleConfig cfg) {
        // Calls made while a client exists are ignored, so a new config takes effect only after
        // release. Using the application context avoids holding on to an Activity.
        if (client == null) {
            appContext = context.getApplicationContext();
            config = cfg;
        }
    }

    public static void release() {
        // Because ensureInitialized runs first, calling release when no client exists builds one
        // and then tears it down at once.
        ensureInitialized();
        client.release();
        client = null;
    }

    /**
     * 开始搜索，等待回调
     *
     * @param duration 持续时间
     * @return 0 表示成功，否则为错误码
     */
    public static int sendCommand(@NonNull ScanListener listener, long duration) {
        ensureInitialized();

        return client.send(listener, duration);
    }

    public static void startScan(@NonNull ResultCallback callback) {
        ensureInitialized();

        client.startScan(callback);
    }

    /**
     * 连接设备，通过回调返回结果
     */
    public static void connect(@NonNull String mac,
                               @NonNull String pairId,
                               @NonNull ResultCallback connectCallback,
                               @NonNull FrameCallback frameCallback) {
        ensureInitialized();
        client.connect(mac, pairId, connectCallback, frameCallback);
    }

    public static void cancelPending() {
        ensureInitialized();

        client.cancelScan();
    }

    public static void disconnect() {
        ensureInitialized();
        client.close();
    }

    public static BikeState getState() {
        ensureInitialized();

        return client.getLastState();
    }

    /**
     * 检测信号是否稳定
     * @return bool
     */
    public static boolean isStable() {
        ensureInitialized();

        return client.isHealthy();
    }

    /**
     * Throws unless init ran. The first call after init or release builds the client, initialises
     * BleUtil and copies the options from config into the checksum key of ProtocolConfig.
     */
    public static void ensureInitialized() {
        if (appContext == null || config == null) {
            throw new RuntimeException("have you 'initialize' on RideKit ? ");
        }

        if (client == null) {
            client = new BikeClient();

            BleUtil.init(appContext);

            // Indices 1 and 2 are written out of sequence, but each option still lands in its own
            // slot: first to 0, second to 1, third to 2, fourth to 3.
            ProtocolConfig.checksumKey[0] = config.getFirstOption();
            ProtocolConfig.checksumKey[2] = config.getThirdOption();
            ProtocolConfig.checksumKey[1] = config.getSecondOption();
            ProtocolConfig.checksumKey[3] = config.getFourthOption();
        }
    }

    public static void stopRecording() {
        ensureInitialized();
        client.stopRecording();
    }
}
