package app.protocol.sdk.ble.search;

import android.bluetooth.BluetoothDevice;

/**
 * One device seen by a search, with its signal and advert.
 */
public class FoundDevice {

    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public FoundDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /**
     * BluetoothDevice.getName can return null when the device advertises no name, so callers must
     * handle null.
     */
    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }
}
