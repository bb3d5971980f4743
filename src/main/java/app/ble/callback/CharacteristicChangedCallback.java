/*
 * Listener interface handing over a characteristic, a status code and its new value bytes.
 */
package app.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicChangedCallback {
    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, int status, byte[] value);
}
