/*
 * Descriptor-write result listener; DescriptorWriteRequest maps status 0 to success and anything
 * else to -1.
 */
package app.ble.callback;

import android.bluetooth.BluetoothGattDescriptor;

public interface DescriptorWriteCallback {
    void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status);
}
