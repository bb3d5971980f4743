/*
 * Runs a BLE scan through BluetoothLeScanner with one empty filter and low-latency settings,
 * passing each result's device, RSSI and raw record bytes to the listener. A TimeoutHandler
 * delivers message 0 after the timeout, which calls stopScanning and reports onTimeout, while stop
 * reports onStopped instead. Both share the scanning flag, so only the first of them runs its
 * teardown, and results that arrive after the flag clears are dropped.
 */
package app.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ble.BleUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopScanner implements Scanner {
	
	public ScanListener listener;
    public AtomicBoolean scanning = new AtomicBoolean(false);
	
	public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Checking the flag keeps results delivered between clearing it and stopScan away from
            // the listener.
            if (!scanning.get()) {
                return;
            }
            BluetoothDevice device = result.getDevice();
            Integer rssi = result.getRssi();
            byte[] bytes = result.getScanRecord().getBytes();
            if (null != listener) {
                listener.onScanResult(device, rssi, bytes);
            }
        }
    };
    public BluetoothAdapter adapter;
    public TimeoutHandler handler;

    public LollipopScanner() {
        this.adapter = BleUtil.getAdapter();
        this.handler = new TimeoutHandler(this);
    }

	@Override
    public void start(ScanListener listener, long timeout) {
		this.listener = listener;
        scanning.set(true);
        if (listener != null) {
            listener.onStart();
        }
        // The timeout is queued before the scanner is fetched, so if getBluetoothLeScanner returns
        // null no scan starts but onTimeout still fires later.
        handler.sendEmptyMessageDelayed(0, timeout);
		BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(buildFilters(), buildSettings(), scanCallback);
        }
	}
	
	@Override
    public boolean isScanning() {
		return scanning.get();
	}
	
	public final List<ScanFilter> buildFilters() {
		List<ScanFilter> filters = new ArrayList<ScanFilter>();
		
		// A filter built with no criteria matches every advertisement; the list only serves the
		// filtered startScan overload.
		ScanFilter.Builder builder = new ScanFilter.Builder();
		ScanFilter filter = builder.build();
		filters.add(filter);
		
		return filters;
	}
	
	public final ScanSettings buildSettings() {
		ScanSettings.Builder builder = new ScanSettings.Builder();
		builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
		return builder.build();
	}
	
	public final void stopScanning() {
		if (!scanning.get()) {
			return;
		}
        scanning.set(false);
        if (null != listener) {
            listener.onTimeout();
        }
        // Scanner teardown and listener release happen only while the adapter is enabled.
        if (adapter != null && adapter.isEnabled()) {
            handler.removeCallbacksAndMessages(null);
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
            listener = null;
        }
    }

    @Override
    public void stop() {
        if (!scanning.get()) {
            return;
        }
        scanning.set(false);
        if (null != listener) {
            listener.onStopped();
        }
        if (adapter != null && adapter.isEnabled()) {
            handler.removeCallbacksAndMessages(null);
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
            listener = null;
        }
	}

    /**
     * Static and holding a weak reference, so a queued timeout does not keep the scanner alive;
     * once the scanner is collected, the message is ignored.
     */
    public static class TimeoutHandler extends Handler {

        public WeakReference<LollipopScanner> owner;

        public TimeoutHandler(LollipopScanner owner) {
            super(Looper.getMainLooper());

            this.owner = new WeakReference<LollipopScanner>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            LollipopScanner scanner = owner.get();
            if (scanner == null) {
                return;
            }
            if (msg.what == 0) {
                scanner.stopScanning();
            }
        }

    }

}
