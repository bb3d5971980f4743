package app.bike.connect;

import android.bluetooth.BluetoothDevice;

import app.bike.protocol.PayloadCodec;
import app.ble.model.ScanData;
import app.ble.scan.ScanListener;
import app.ble.scan.Scanner;
import app.ble.scan.ScannerBuilder;
import app.share.ConvertUtils;

import com.tbit.tbitblesdk.Bike.tasks.exceptions.ResultCodeThrowable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 扫描: looks 10 s for the advert that carries the encrypted machine number.
 */
public class ScanObservable implements ObservableOnSubscribe<ScanData> {

    public String machineNo;
    public Scanner scanner;

    public ScanObservable(String machineNo, Scanner scanner) {
        this.machineNo = machineNo;
        this.scanner = scanner;
    }

    @Override
    public void subscribe(final ObservableEmitter<ScanData> emitter) {
        // Only one scan may run at a time; a second subscriber fails at once with -1005.
        if (scanner.isScanning()) {
            emitter.onError(new ResultCodeThrowable("ScanObservable: scanning", -1005));
            return;
        }
        // Adverts are compared as hex text. The encoded machine number may appear anywhere in the
        // advert.
        final String target = PayloadCodec.encodeText(machineNo);
        ScanListener listener = new ScanListener() {
            public boolean found;

            @Override
            public void onStart() {
            }

            @Override
            public void onTimeout() {
                // tryOnError does nothing if the emitter has already completed or been disposed.
                emitter.tryOnError(new ResultCodeThrowable("ScanObservable: " + machineNo + " not found", -2002));
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onScanResult(BluetoothDevice device, int rssi, byte[] data) {
                // found stops a matching advert that arrives before stop() takes effect from
                // emitting a second time.
                if (found || !ConvertUtils.toHexString(data).contains(target)) {
                    return;
                }
                found = true;
                scanner.stop();
                emitter.onNext(new ScanData(device, rssi, data));
                emitter.onComplete();
            }
        };
        // The scan lasts 10 000 ms. If nothing matches by then, onTimeout fails the subscriber
        // with -2002.
        scanner.start(new ScannerBuilder(listener).withLegacyMode(false).withFilter(true).build(), 10 * 1000);
    }
}
