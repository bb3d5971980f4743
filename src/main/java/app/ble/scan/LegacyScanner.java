/*
 * Runs a BLE scan through the adapter's startLeScan API and forwards each hit to the listener on
 * the main looper. Message 1, sent after the timeout, ends the scan through onScanTimeout, and
 * message 0 from stop ends it through stopScan. The scanning flag lets whichever end comes first
 * win, and the listener hears onTimeout or onStopped to match.
 */
package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ble.BleUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class LegacyScanner implements Scanner, Handler.Callback {
	
	public ScanListener listener;
    public AtomicBoolean scanning = new AtomicBoolean(false);

	public BluetoothAdapter.LeScanCallback leCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Results are re-posted to the main looper, so the listener is called there; the
            // listener is read when the runnable runs, so results posted after it is cleared are
            // dropped.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listener) {
                        listener.onScanResult(device, rssi, scanRecord);
                    }
                }
            });
		}
	};

    public BluetoothAdapter adapter;
    public Handler handler;

    public LegacyScanner() {
        this.adapter = BleUtil.getAdapter();
        this.handler = new Handler(Looper.getMainLooper(), this);
    }
	
	@Override
    public void start(ScanListener listener, long timeout) {
		this.listener = listener;
        scanning.set(true);
        if (listener != null) {
            listener.onStart();
        }
        handler.sendEmptyMessageDelayed(1, timeout);
		adapter.startLeScan(leCallback);
	}
	
	@Override
    public boolean isScanning() {
		return scanning.get();
	}

    @Override
    public void stop() {
        handler.sendEmptyMessage(0);
    }

	public final void stopScan() {
        if (!scanning.get()) {
            return;
        }
        scanning.set(false);
        if (null != listener) {
            listener.onStopped();
        }
        // Teardown runs only while the adapter is enabled; otherwise the flag is cleared but the
        // listener and pending messages stay in place.
        if (adapter != null && adapter.isEnabled()) {
            handler.removeCallbacksAndMessages(null);
            adapter.stopLeScan(leCallback);
            listener = null;
        }
	}
	
	public final void onScanTimeout() {
        if (!scanning.get()) {
			return;
		}
        scanning.set(false);
        if (null != listener) {
            listener.onTimeout();
        }
        if (adapter != null && adapter.isEnabled()) {
            handler.removeCallbacksAndMessages(null);
            adapter.stopLeScan(leCallback);
            listener = null;
        }
    }

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				stopScan();
				break;
			case 1:
				onScanTimeout();
				break;
		}
		return true;
	}

}
