/*
 * Write-result listener; ChunkedWriteRequest sends its next chunk only when status is 0.
 */
package app.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicWriteCallback {
    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status, byte[] value);
}
