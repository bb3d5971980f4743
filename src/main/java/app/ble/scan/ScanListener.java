/*
 * Scan lifecycle callbacks: start, then results, and the scanners end a scan with either onTimeout
 * or onStopped.
 */
package app.ble.scan;

import android.bluetooth.BluetoothDevice;

public interface ScanListener {
	void onStart();
    void onTimeout();
	void onStopped();
	void onScanResult(BluetoothDevice device, int rssi, byte[] data);
}
