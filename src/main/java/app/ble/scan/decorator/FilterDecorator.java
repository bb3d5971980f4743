package app.ble.scan.decorator;

import android.bluetooth.BluetoothDevice;

import app.ble.log.Logger;
import app.ble.scan.ScanListener;

/**
 * Passes on only results that have a device and an advert, and logs each one.
 */
public class FilterDecorator implements ScanListener {

    public ScanListener listener;

    public FilterDecorator(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onTimeout() {
        listener.onTimeout();
    }

    @Override
    public void onStopped() {
        listener.onStopped();
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi, byte[] data) {
        // Listeners behind this filter, such as ScanObservable, can read device and data without
        // null checks.
        if (device == null || data == null || data.length == 0) {
            return;
        }
        Logger.log("Scan", device.getAddress() + " rssi " + rssi);
        listener.onScanResult(device, rssi, data);
    }
}
