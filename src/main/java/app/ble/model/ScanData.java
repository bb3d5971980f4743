/*
 * Mutable holder for one scan hit: the device, its signal strength and the raw bytes, stored as
 * the given reference. The fields are public, so getters and direct access see the same values.
 */
package app.ble.model;

import android.bluetooth.BluetoothDevice;

public class ScanData {

    public BluetoothDevice device;
    public int rssi;
    public byte[] data;

    public ScanData(BluetoothDevice device, int rssi, byte[] data) {
        this.device = device;
        this.rssi = rssi;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

}
