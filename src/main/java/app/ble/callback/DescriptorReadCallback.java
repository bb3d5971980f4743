/*
 * Listener interface reporting a descriptor read with its status code.
 */
package app.ble.callback;

import android.bluetooth.BluetoothGattDescriptor;

public interface DescriptorReadCallback {
    void onDescriptorRead(BluetoothGattDescriptor descriptor, int status);
}
