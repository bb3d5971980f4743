/*
 * Drives a connection to one bike by chaining four asynchronous RxJava steps: scan for the given
 * mac, connect to the found device, parse its advertisement into a BikeConfig, and enable
 * notifications. The config that comes out is handed to the BikeManager, which is started with the
 * interceptor. The mac and requestId fields remember the last pair the interceptor confirmed, so a
 * repeat request for that pair returns 0 at once while the SDK reports a stable link. The state
 * flag lets cancel() silence a chain already in flight, and disconnect() disposes running chains
 * through the shared CompositeDisposable.
 */
package app.bike.connect;

import android.text.TextUtils;

import app.ble.BikeSdk;
import app.bike.manager.BikeManager;
import app.bike.manager.config.BikeConfig;
import app.bike.manager.interceptor.ConnectInterceptor;
import app.ble.BleClient;
import app.ble.log.Logger;
import app.ble.model.ScanData;
import app.ble.scan.Scanner;
import app.config.callback.ResultCallback;

import com.tbit.tbitblesdk.Bike.tasks.exceptions.ResultCodeThrowable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 连接辅助类<br/>
 */
public class ConnectHelper {

    /**
     * 连接管理器
     */
    public BikeManager manager;

    /**
     * 扫描管理器
     */
    public Scanner transport;

    /**
     * 客户端
     */
    public BleClient client;

    /**
     * Holds the subscription of each connect() chain, so disconnect() can dispose all of them at
     * once.
     */
    public CompositeDisposable disposables;
    /**
     * mac and requestId of the last connection the interceptor reported as successful; connect()
     * resets them to null and -1 before each new attempt, so a failed attempt never matches the
     * shortcut.
     */
    public String mac;
    public int requestId;
    /**
     * 0 while results of the current chain should be delivered, 1 after cancel(); each connect()
     * sets it back to 0.
     */
    public int state = 0;

    /**
     * 构造方法
     *
     * @param manager   连接管理器
     * @param transport 扫描管理器
     * @param client    客户端
     */
    public ConnectHelper(BikeManager manager, Scanner transport, BleClient client) {
        this.manager = manager;
        this.transport = transport;
        this.client = client;
        this.disposables = new CompositeDisposable();
    }

    /**
     * 连接设备
     *
     * @param mac           设备mac地址
     * @param requestId     请求ID
     * @param callback      连接回调
     * @param requestInfoer 请求拦截
     */
    public void connect(final String mac, final int requestId, final ResultCallback callback, ConnectInterceptor requestInfoer) {
        //已经连接进行校验
        if (BikeSdk.isStable() && TextUtils.equals(this.mac, mac) && this.requestId == requestId) {
            // Reports success without scanning or connecting again.
            callback.onResult(0);
            return;
        } else {
            // Cleared before the new attempt, so that if it fails, a later call with the same pair
            // cannot take the shortcut above.
            this.mac = null;
            this.requestId = -1;
        }

        // The interceptor reports the final outcome after manager.start(); only code 0 records the
        // pair for the shortcut, and any other code drops the link.
        requestInfoer.setCallback(new ResultCallback() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    ConnectHelper.this.mac = mac;
                    ConnectHelper.this.requestId = requestId;
                } else {
                    BikeSdk.disconnect();
                }
            }
        });

        // Any existing link is dropped and the cancel flag cleared before the new chain starts.
        BikeSdk.disconnect();
        state = 0;
        // Each flatMap subscribes to the next step only after the previous one emits, so a failure
        // in any step skips the remaining steps and reaches the error consumer.
        Observable.create(new ScanObservable(mac, transport))
                .flatMap(new Function<ScanData, ObservableSource<ScanData>>() {
                    @Override
                    public ObservableSource<ScanData> apply(ScanData request) {
                        return Observable.create(new ConnectObservable(client, request));
                    }
                }).flatMap(new Function<ScanData, ObservableSource<BikeConfig>>() {
                    @Override
                    public ObservableSource<BikeConfig> apply(ScanData request) {
                        return Observable.create(new ResolveAdObservable(request.getData()));
                    }
                }).flatMap(new Function<BikeConfig, ObservableSource<BikeConfig>>() {
                    @Override
                    public ObservableSource<BikeConfig> apply(BikeConfig info) {
                        return Observable.create(new SetNotificationObservable(client, info));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BikeConfig>() {
                    @Override
                    public void accept(BikeConfig info) {
                        // Results that arrive after cancel() are ignored, so the manager is not
                        // configured for a cancelled request.
                        if (state == 1)
                            return;
                        manager.setConfig(info);
                        manager.start(requestInfoer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (state == 1)
                            return;
                        if (!(e instanceof ResultCodeThrowable)) {
                            e.printStackTrace();
                        }
                        // Step errors carry a mapped result code and any other exception is
                        // reported as -1; for example, a failed advertisement parse arrives as a
                        // ResultCodeThrowable with -2004 and the callback gets -2004.
                        callback.onResult((e instanceof ResultCodeThrowable) ? ((ResultCodeThrowable) e).getResultCode() : -1);
                        Logger.log("BikeConnectHelper", e.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Registered on subscribe, before any step runs, so disconnect() can
                        // dispose even a chain that is still scanning.
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * 取消连接，当前锁定指定设备的状态
     */
    public void cancel() {
        // Only a running scan is stopped; a connection step already under way is left to finish,
        // and state then drops its result.
        if (transport.isScanning()) {
            transport.stop();
        }
        state = 1;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (transport.isScanning()) {
            transport.stop();
        }
        // Clearing disposes the current chains but keeps the container usable, so chains
        // started by connect() after this call still run.
        disposables.clear();
    }
}
