package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.callback.CharacteristicChangedCallback;
import app.ble.callback.CharacteristicWriteCallback;
import app.ble.callback.DescriptorWriteCallback;
import app.ble.callback.PairResultCallback;
import app.ble.callback.StatusCallback;
import app.ble.log.Logger;

/**
 * One GATT connection. Every system callback is moved to the main looper and handed to the
 * registered callbacks. getSignalStrength: 0 disconnected, 1 connecting, 3 connected, 4 services
 * discovered.
 */
public class BleGatt {

    public BluetoothGatt gatt;
    public int state = 0;
    /**
     * Copy-on-write lists let a callback add or remove callbacks while a list is being iterated,
     * as BikeManager.release does.
     */
    public Callbacks callbacks = new Callbacks();
    /**
     * System callbacks arrive on a binder thread. Posting them here keeps state and all callbacks
     * on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Events of a connection already dropped are ignored.
                    if (g != gatt) {
                        return;
                    }
                    // Only a successful connect starts service discovery. A failed one still
                    // reaches the callbacks with its status.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        state = 3;
                        g.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        state = 0;
                        // Setting gatt to null makes any later event of this connection fail the g
                        // != gatt check.
                        g.close();
                        gatt = null;
                    }
                    for (PairResultCallback c : callbacks.pairResult) {
                        c.onPairResult(status, newState);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (g != gatt) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Only a successful discovery sets state 4, which getCharacteristic
                        // requires.
                        state = 4;
                    }
                    for (StatusCallback c : callbacks.status) {
                        c.onStatus(status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic ch, final int status) {
            // The value is read now, on the binder thread, because a later write or notification
            // can overwrite the shared characteristic before the posted task runs.
            final byte[] value = ch.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (CharacteristicWriteCallback c : callbacks.characteristicWrite) {
                        c.onCharacteristicWrite(ch, status, value);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic ch) {
            // Copied for the same reason: the next notification reuses the same characteristic.
            final byte[] value = ch.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (CharacteristicChangedCallback c : callbacks.characteristicChanged) {
                        c.onCharacteristicChanged(ch, BluetoothGatt.GATT_SUCCESS, value);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (DescriptorWriteCallback c : callbacks.descriptorWrite) {
                        c.onDescriptorWrite(descriptor, status);
                    }
                }
            });
        }
    };

    public Callbacks getCallbacks() {
        return callbacks;
    }

    public int getSignalStrength() {
        return state;
    }

    /**
     * Drops any earlier connection first; the result arrives through the PairResult and Status
     * callbacks.
     */
    public void connect(BluetoothDevice device, boolean autoConnect) {
        // The earlier connection is closed without reporting a disconnect. Its later events are
        // ignored once gatt has been replaced.
        if (gatt != null) {
            gatt.close();
        }
        state = 1;
        Logger.log("BleGatt", "connect " + device.getAddress());
        // On API 23 and above, TRANSPORT_LE makes dual-mode devices connect over LE rather than
        // classic Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(BleUtil.context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(BleUtil.context, autoConnect, gattCallback);
        }
    }

    /**
     * Closes the link at once and tells the PairResult callbacks, since a closed gatt reports
     * nothing more.
     */
    public void disconnect() {
        if (gatt == null) {
            return;
        }
        BluetoothGatt g = gatt;
        // Cleared before disconnecting, so a callback still posted for g is ignored.
        gatt = null;
        g.disconnect();
        g.close();
        state = 0;
        for (PairResultCallback c : callbacks.pairResult) {
            c.onPairResult(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    public void close() {
        // Callbacks are cleared first, so this disconnect notifies nobody.
        callbacks.clear();
        disconnect();
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID service, UUID characteristic) {
        // Characteristics are only handed out after discovery has succeeded.
        if (gatt == null || state < 4) {
            return null;
        }
        BluetoothGattService s = gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    public boolean writeCharacteristic(UUID service, UUID characteristic, byte[] value, boolean withResponse) {
        BluetoothGattCharacteristic ch = getCharacteristic(service, characteristic);
        if (ch == null) {
            return false;
        }
        // With a response, the outcome comes back through onCharacteristicWrite.
        ch.setWriteType(withResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        ch.setValue(value);
        // Returns false when the stack refuses the write, for example while another operation is
        // pending.
        return gatt.writeCharacteristic(ch);
    }

    public boolean writeDescriptor(UUID service, UUID characteristic, UUID descriptor, boolean enable) {
        BluetoothGattCharacteristic ch = getCharacteristic(service, characteristic);
        // The local notification switch is set first; the descriptor write then tells the bike.
        if (ch == null || !gatt.setCharacteristicNotification(ch, enable)) {
            return false;
        }
        BluetoothGattDescriptor d = ch.getDescriptor(descriptor);
        if (d == null) {
            return false;
        }
        d.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // The result arrives through onDescriptorWrite.
        return gatt.writeDescriptor(d);
    }

    /**
     * One registry for every kind of callback.
     */
    public static class Callbacks {
        public List<PairResultCallback> pairResult = new CopyOnWriteArrayList<>();
        public List<StatusCallback> status = new CopyOnWriteArrayList<>();
        public List<CharacteristicWriteCallback> characteristicWrite = new CopyOnWriteArrayList<>();
        public List<CharacteristicChangedCallback> characteristicChanged = new CopyOnWriteArrayList<>();
        public List<DescriptorWriteCallback> descriptorWrite = new CopyOnWriteArrayList<>();

        public void addCallback(PairResultCallback c) {
            pairResult.add(c);
        }

        public void removeCallback(PairResultCallback c) {
            pairResult.remove(c);
        }

        public void addCallback(StatusCallback c) {
            status.add(c);
        }

        public void removeCallback(StatusCallback c) {
            status.remove(c);
        }

        public void addCallback(CharacteristicWriteCallback c) {
            characteristicWrite.add(c);
        }

        public void removeCallback(CharacteristicWriteCallback c) {
            characteristicWrite.remove(c);
        }

        public void addCallback(CharacteristicChangedCallback c) {
            characteristicChanged.add(c);
        }

        public void removeCallback(CharacteristicChangedCallback c) {
            characteristicChanged.remove(c);
        }

        public void addCallback(DescriptorWriteCallback c) {
            descriptorWrite.add(c);
        }

        public void removeCallback(DescriptorWriteCallback c) {
            descriptorWrite.remove(c);
        }

        public void clear() {
            pairResult.clear();
            status.clear();
            characteristicWrite.clear();
            characteristicChanged.clear();
            descriptorWrite.clear();
        }
    }
}
