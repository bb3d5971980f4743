/*
 * Listener interface handing over a characteristic and the bytes read from it.
 */
package app.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public interface CharacteristicReadCallback {
    void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] value);
}
