// Stand-in for a BLE device (bike lock, road stud, ECU), run on Robolectric's Bluetooth shadows; the
// devices below extend it.
package app.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * A BLE device, run through Robolectric's Bluetooth shadows: it advertises (once, or every period
 * while in range), accepts (or refuses) GATT connections, offers one service with a write and a
 * notify characteristic, gets every written chunk in onData and answers with notify().
 */
public abstract class SimulatedPeripheral {

    public final BluetoothDevice device;
    public final BluetoothGattService service;
    public final BluetoothGattCharacteristic notifier;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BluetoothGatt gatt;
    public boolean notifying;
    /** Connection attempts still to fail (status 133). */
    public int connectFailures;

    protected SimulatedPeripheral(String address, String name, UUID serviceUuid, UUID writeUuid, UUID notifyUuid, UUID cccd) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                final byte[] chunk = value.clone();
                handler.post(() -> onData(chunk));
                return super.setValue(value);
            }
        });
        notifier = new BluetoothGattCharacteristic(notifyUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifier.addDescriptor(new BluetoothGattDescriptor(cccd, BluetoothGattDescriptor.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                notifying = Arrays.equals(value, ENABLE_NOTIFICATION_VALUE);
                return super.setValue(value);
            }
        });
        service.addCharacteristic(notifier);
        shadowOf(device).setGattConnectionInterceptor(g -> {
            gatt = g;
            ShadowBluetoothGatt shadow = shadowOf(g);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(notifier);
            if (connectFailures > 0) {
                connectFailures--;
                handler.post(() -> shadow.getGattCallback().onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED));
            } else {
                handler.post(() -> shadow.notifyConnection(address));
            }
        });
    }

    /** One piece written by the phone. */
    protected abstract void onData(byte[] chunk);

    /** Sends a frame to the phone as notifications of at most 20 bytes. */
    public void notify(byte[] frame) {
        handler.post(() -> {
            if (gatt == null || !notifying) {
                return;
            }
            for (int i = 0; i < frame.length; i += 20) {
                notifier.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifier);
            }
        });
    }

    /** Shows the advert to every running LE scan. */
    public void advertise(int rssi, byte[] scanRecord) {
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(scanRecord), rssi, 0);
        for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Puts the device in range: from now on it shows this advert to the running scans every period. */
    public void advertiseEvery(long periodMs, int rssi, byte[] scanRecord) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                advertise(rssi, scanRecord);
                handler.postDelayed(this, periodMs);
            }
        }, periodMs);
    }

    /** A scan record: flags, the complete name and manufacturer data. */
    public static byte[] scanRecord(String name, byte[] manufacturer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        out.write(name.length() + 1);
        out.write(0x09);
        out.write(name.getBytes(), 0, name.length());
        out.write(manufacturer.length + 1);
        out.write(0xFF);
        out.write(manufacturer, 0, manufacturer.length);
        return out.toByteArray();
    }

    /** Joins the pieces in buf with chunk. */
    public static byte[] join(byte[] buf, byte[] chunk) {
        byte[] out = Arrays.copyOf(buf, buf.length + chunk.length);
        System.arraycopy(chunk, 0, out, buf.length, chunk.length);
        return out;
    }
}
