package app.ble.scan.decorator;

import android.bluetooth.BluetoothDevice;

import java.util.HashSet;
import java.util.Set;

import app.ble.scan.ScanListener;

/**
 * The newer scanner reports a device again with every advert; this passes on each device once a
 * scan.
 */
public class NonLegacyDecorator implements ScanListener {

    public ScanListener listener;
    public Set<String> seen = new HashSet<>();

    public NonLegacyDecorator(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Cleared at each start, so a new scan reports every device again.
        seen.clear();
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
        // Devices are deduplicated by address. A result with no device passes every time.
        if (device != null && !seen.add(device.getAddress())) {
            return;
        }
        listener.onScanResult(device, rssi, data);
    }
}
