/*
 * Drives one BLE link to the ECU: scanning, connecting with notifications switched on, and a
 * one-at-a-time command queue. send checks the connected address and queues a Pending, and next
 * writes the head command and arms its timeout. Answers arrive through onCharacteristicChanged,
 * which reassembles frames and hands each one to onFrame; a frame of matching type calls finish.
 * finish clears current, cancels the timeout, reports through deliver or an error code, then
 * starts the next command. mac, pending and current are cleared when onPairResult sees the link
 * drop, and buffer is reset when a connect completes.
 */
package app.protocol.sdk.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.BleClient;
import app.ble.BleGatt;
import app.ble.BleUtil;
import app.ble.callback.CharacteristicChangedCallback;
import app.ble.callback.PairResultCallback;
import app.ble.request.ChunkedWriteRequest;
import app.ble.request.ConnectRequest;
import app.ble.request.DescriptorWriteRequest;
import app.ble.request.RequestCallback;
import app.ble.scan.ScanListener;
import app.ble.scan.Scanner;
import app.ble.scan.ScannerFactory;
import app.protocol.callback.DeviceListener;
import app.protocol.callback.ErrorListener;
import app.protocol.callback.MessageListener;
import app.protocol.callback.PacketListener;
import app.protocol.callback.ReadyListener;
import app.protocol.callback.ResultListener;
import app.protocol.link.core.model.PacketData;
import app.protocol.link.core.util.ByteUtils;
import app.protocol.message.AuthPacket;
import app.protocol.message.ConfigPacket;
import app.protocol.message.InfoPacket;
import app.protocol.message.QueryPacket;
import app.protocol.message.ResetPacket;
import app.protocol.message.SessionPacket;
import app.protocol.packet.DataPacket;
import app.protocol.packet.FramedPacket;
import app.protocol.packet.Packet;
import app.protocol.sdk.ble.auth.AuthInfo;
import app.protocol.sdk.ble.connect.listener.ConnectStatusListener;
import app.protocol.sdk.ble.connect.options.ConnectOptions;
import app.protocol.sdk.ble.search.FoundDevice;
import app.protocol.sdk.ble.search.SearchConfig;
import app.protocol.sdk.ble.search.response.SearchListener;

/**
 * BLE client of the ECU. One device at a time; commands are sent one after another as
 * app.protocol frames. The device answers each with a frame of the same type whose first payload
 * byte is 0x00 on success (any further bytes are text), otherwise an error byte (see
 * FramedPacket.getErrorCode). Frames with a bad magic or checksum, and frames without payload
 * (heartbeats), are not answers.
 */
public class EcuClient implements CharacteristicChangedCallback, PairResultCallback {

    /**
     * Statuses passed to ConnectStatusListener: connected once notifications are on, and
     * disconnected when onPairResult sees a ready link drop.
     */
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * The standard client characteristic configuration descriptor, written to switch on
     * notifications of NOTIFY_UUID.
     */
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Session codes (first payload byte of a SessionPacket). */
    public static final byte UNLOCK = 0x01;
    public static final byte LOCK = 0x02;
    public static final byte TEMPORARY_STOP = 0x03;
    public static final byte RESUME = 0x04;
    public static final byte OPEN_LOCK = 0x05;
    public static final byte OPEN_BATTERY_BOX = 0x06;
    public static final byte CLOSE_BATTERY_BOX = 0x07;
    /** Query code of the network config; work modes (0..2) share the type, so queries start at 0x10. */
    public static final int QUERY_NETWORK = 0x10;

    /**
     * How long a written command waits for its answer before it finishes with ErrorCodes.TIMEOUT.
     */
    public static final int TIMEOUT_MS = 5 * 1000;

    public BleGatt gatt = new BleGatt();
    /**
     * Runs the GATT requests on the shared gatt: the connect, the descriptor write and each
     * chunked command write.
     */
    public BleClient requests = new BleClient(gatt);
    public Scanner scanner;
    /** The connected device, null while none is ready. */
    public String mac;
    /**
     * Listeners are kept per device address. The lists are copy-on-write, so a listener can
     * unregister while notifyStatus iterates.
     */
    public Map<String, List<ConnectStatusListener>> statusListeners = new HashMap<>();
    /**
     * Commands waiting to be written, oldest first. current is the one already written and
     * awaiting its answer, and is null when there is none.
     */
    public LinkedList<Pending> pending = new LinkedList<>();
    public Pending current;
    /**
     * Bytes of an incomplete frame, carried over to the next notification.
     */
    public byte[] buffer = ByteUtils.EMPTY;
    /**
     * Main-thread handler that runs each Pending as its timeout.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Registers this object for both the notification data and the connection-state changes of the
     * gatt.
     */
    public EcuClient(Context context) {
        BleUtil.init(context);
        gatt.getCallbacks().addCallback((CharacteristicChangedCallback) this);
        gatt.getCallbacks().addCallback((PairResultCallback) this);
    }

    public void search(SearchConfig config, final SearchListener listener) {
        if (!BleUtil.isReady()) {
            listener.onSearchCanceled();
            return;
        }
        if (scanner == null) {
            scanner = ScannerFactory.createScanner();
        }
        // Stops a scan that is still running before starting a new one.
        stopSearch();
        scanner.start(new ScanListener() {
            @Override
            public void onStart() {
                listener.onSearchStarted();
            }

            @Override
            public void onTimeout() {
                // A scanner timeout is reported as a stopped search, and an onStopped as a
                // canceled one.
                listener.onSearchStopped();
            }

            @Override
            public void onStopped() {
                listener.onSearchCanceled();
            }

            @Override
            public void onScanResult(BluetoothDevice device, int rssi, byte[] data) {
                listener.onDeviceFounded(new FoundDevice(device, rssi, data));
            }
        }, config.getDuration());
    }

    public void stopSearch() {
        if (scanner != null && scanner.isScanning()) {
            scanner.stop();
        }
    }

    /**
     * Connects (retrying as the options say), then switches on the notifications; onPacket tells
     * the device is ready, onResult(code, null) that it failed.
     */
    public void connect(final String mac, ConnectOptions options, final PacketListener listener) {
        if (!BleUtil.isReady()) {
            listener.onResult(ErrorCodes.BLUETOOTH_OFF, null);
            return;
        }
        // Drops any previous link first, since the client serves one device at a time.
        gatt.disconnect();
        BluetoothDevice device = BleUtil.getAdapter().getRemoteDevice(mac);
        requests.execute(new ConnectRequest(device, new RequestCallback() {
            @Override
            public void onResult(int code) {
                // A failed connect, after the request's retries, disconnects and reports the code
                // with no packet.
                if (code != 0) {
                    gatt.disconnect();
                    listener.onResult(code, null);
                    return;
                }
                // Notifications are switched on only after the connect succeeds, and a failure
                // here also disconnects.
                requests.execute(new DescriptorWriteRequest(new RequestCallback() {
                    @Override
                    public void onResult(int code) {
                        if (code != 0) {
                            gatt.disconnect();
                            listener.onResult(code, null);
                            return;
                        }
                        // mac is set only now, so send refuses commands until notifications are
                        // on. The reassembly buffer starts empty for the new link.
                        EcuClient.this.mac = mac;
                        buffer = ByteUtils.EMPTY;
                        listener.onPacket(new PacketData(mac));
                        notifyStatus(mac, STATUS_CONNECTED);
                    }
                }, SERVICE_UUID, NOTIFY_UUID, DESCRIPTOR_UUID, true));
            }
        }, options.getRetryCount()));
    }

    /**
     * Disconnects whatever is connected. mac, pending and current are cleared by onPairResult, not
     * here.
     */
    public void disconnect(String mac) {
        gatt.disconnect();
    }

    public void registerConnectStatusListener(String mac, ConnectStatusListener listener) {
        List<ConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            statusListeners.put(mac, list);
        }
        list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, ConnectStatusListener listener) {
        List<ConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void notifyStatus(String mac, int status) {
        List<ConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            for (ConnectStatusListener listener : list) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }

    /**
     * Step one passes nulls and gets -22 with an AuthInfo; step two passes its key and code with
     * the device key.
     */
    public void authenticate(String mac, byte[] authKey, byte[] authCode, String deviceKey, ReadyListener listener) {
        send(mac, AuthPacket.fromCredentials(authKey, authCode, deviceKey), listener);
    }

    public void unlock(String mac, ReadyListener listener) {
        send(mac, SessionPacket.fromCode(UNLOCK), listener);
    }

    public void lock(String mac, ReadyListener listener) {
        send(mac, SessionPacket.fromCode(LOCK), listener);
    }

    /**
     * The lock code is followed by the low byte of the parameter; for example, param 300 sends
     * 0x02, 0x2C.
     */
    public void lockWithParam(String mac, int param, MessageListener listener) {
        send(mac, new SessionPacket(new byte[]{LOCK, (byte) param}), listener);
    }

    public void temporaryStop(String mac, ReadyListener listener) {
        send(mac, SessionPacket.fromCode(TEMPORARY_STOP), listener);
    }

    public void resumeUse(String mac, ReadyListener listener) {
        send(mac, SessionPacket.fromCode(RESUME), listener);
    }

    public void openLock(String mac, int type, ReadyListener listener) {
        send(mac, new SessionPacket(new byte[]{OPEN_LOCK, (byte) type}), listener);
    }

    public void openBatteryBox(String mac, ReadyListener listener) {
        send(mac, SessionPacket.fromCode(OPEN_BATTERY_BOX), listener);
    }

    public void closeBatteryBox(String mac, int param, ReadyListener listener) {
        send(mac, new SessionPacket(new byte[]{CLOSE_BATTERY_BOX, (byte) param}), listener);
    }

    public void reboot(String mac, ReadyListener listener) {
        send(mac, new ResetPacket(), listener);
    }

    public void setWorkMode(String mac, int mode, ReadyListener listener) {
        send(mac, ConfigPacket.fromCode(mode), listener);
    }

    /**
     * The version text arrives through onError.
     */
    public void queryVersion(String mac, ErrorListener listener) {
        send(mac, new InfoPacket(), listener);
    }

    /**
     * The answer's text holds url, client id, port, user, password and topic, one a line.
     */
    public void queryNetworkConfig(String mac, DeviceListener listener) {
        send(mac, QueryPacket.fromCode(QUERY_NETWORK), listener);
    }

    public void send(String mac, DataPacket packet, ResultListener listener) {
        // Commands for any address other than the ready device fail at once with NOT_CONNECTED,
        // without being queued.
        if (this.mac == null || !this.mac.equals(mac)) {
            listener.onResult(ErrorCodes.NOT_CONNECTED, null);
            return;
        }
        pending.add(new Pending(packet, listener));
        next();
    }

    public void next() {
        // Only one command is in flight at a time. A second send queues and waits until finish
        // clears current and calls next again. For example, sending A then B writes A at once, and
        // B is written only after A is answered, fails or times out.
        if (current != null || pending.isEmpty()) {
            return;
        }
        final Pending p = current = pending.poll();
        // The timeout is armed before the write, so a write that never calls back still finishes
        // the command.
        handler.postDelayed(p, TIMEOUT_MS);
        requests.execute(new ChunkedWriteRequest(SERVICE_UUID, WRITE_UUID, p.packet.getData(), true,
                new RequestCallback() {
                    @Override
                    public void onResult(int code) {
                        // A successful write finishes nothing. The command stays current until
                        // onFrame matches its answer or the timeout runs.
                        if (code != 0) {
                            finish(p, ErrorCodes.REQUEST_FAILED, null);
                        }
                    }
                }));
    }

    public void finish(Pending p, int code, FramedPacket reply) {
        // Ignores a timeout, write failure or reply that arrives for a command already finished,
        // so each listener gets a single result.
        if (p != current) {
            return;
        }
        current = null;
        // Cancels the timeout so it does not run later for this command.
        handler.removeCallbacks(p);
        if (code == 0) {
            deliver(p.listener, reply);
        } else {
            p.listener.onResult(code, null);
        }
        // Starts the next queued command after reporting.
        next();
    }

    public void deliver(ResultListener listener, FramedPacket reply) {
        byte[] body = reply.getPayloadBytes();
        // A non-zero first byte marks an error, and its code comes from FramedPacket.getErrorCode.
        if (body[0] != 0) {
            int code = reply.getErrorCode();
            // For AUTH_NEXT_STEP with at least 11 bytes, bytes 1 to 4 and bytes 5 to 10 become the
            // two parts of the AuthInfo. Otherwise info is null.
            AuthInfo info = code == ErrorCodes.AUTH_NEXT_STEP && body.length >= 11
                    ? new AuthInfo(ByteUtils.subBytes(body, 1, 4), ByteUtils.subBytes(body, 5, 6)) : null;
            listener.onResult(code, info);
            return;
        }
        // Everything after the status byte is UTF-8 text, so a one-byte answer gives an empty
        // string.
        String text = new String(body, 1, body.length - 1, StandardCharsets.UTF_8);
        if (listener instanceof ReadyListener) {
            ((ReadyListener) listener).onReady();
        } else if (listener instanceof MessageListener) {
            ((MessageListener) listener).onMessage(text);
        } else if (listener instanceof ErrorListener) {
            ((ErrorListener) listener).onError(text);
        } else if (listener instanceof DeviceListener) {
            // The -1 limit keeps empty fields, so a blank last line still counts. Too few fields
            // or a non-numeric port throws, and this is reported as REQUEST_FAILED with the reply.
            String[] f = text.split("\n", -1);
            try {
                ((DeviceListener) listener).onDeviceInfo(f[0], f[1], Integer.parseInt(f[2]), f[3], f[4], f[5]);
            } catch (RuntimeException e) {
                listener.onResult(ErrorCodes.REQUEST_FAILED, reply);
            }
        } else {
            // Any other listener type gets code 0 and the raw reply.
            listener.onResult(0, reply);
        }
    }

    @Override
    public void onPairResult(int status, int newState) {
        // Only the drop of a ready link is handled. mac is cleared first, so sends made from
        // inside the callbacks below fail with NOT_CONNECTED.
        if (newState == BluetoothProfile.STATE_DISCONNECTED && mac != null) {
            String lost = mac;
            mac = null;
            LinkedList<Pending> all = new LinkedList<>(pending);
            pending.clear();
            if (current != null) {
                // The command in flight is reported first, then the queued ones in order, each
                // with NOT_CONNECTED. Its timeout is cancelled so it cannot report a second time.
                all.addFirst(current);
                handler.removeCallbacks(current);
                current = null;
            }
            for (Pending p : all) {
                p.listener.onResult(ErrorCodes.NOT_CONNECTED, null);
            }
            notifyStatus(lost, STATUS_DISCONNECTED);
        }
    }

    /**
     * Notifications may split a frame; pieces are joined until the length byte is satisfied.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, int status, byte[] value) {
        // Ignores data while no device is ready, as well as data from other characteristics.
        if (mac == null || !NOTIFY_UUID.equals(characteristic.getUuid()) || value == null) {
            return;
        }
        // Leftover bytes from the previous notification are joined with the new ones before
        // parsing.
        byte[] data = ByteUtils.concat(buffer, value);
        // Loops while at least three bytes are buffered, cutting off one whole frame at a time. A
        // shorter remainder waits for the next notification.
        while (data.length >= 3) {
            // A start that does not match the two magic bytes discards everything buffered, rather
            // than searching for the next magic.
            if (data[0] != Packet.Header.magic[0] || data[1] != Packet.Header.magic[1]) {
                data = ByteUtils.EMPTY;
                break;
            }
            // A frame's size is 5 bytes plus the length read by Packet.readLength. For example, a
            // read length of 10 needs 15 bytes, so with 12 buffered the loop stops and waits.
            int total = 5 + Packet.readLength(data);
            if (data.length < total) {
                break;
            }
            onFrame(ByteUtils.subBytes(data, 0, total));
            data = ByteUtils.subBytes(data, total, data.length - total);
        }
        buffer = data;
    }

    public void onFrame(byte[] frame) {
        FramedPacket packet = new FramedPacket(frame);
        // Dropped frames leave the current command waiting, so it may still time out.
        if (!Packet.hasMagic(frame) || !packet.isChecksumValid() || packet.getPayloadBytes().length == 0) {
            return;
        }
        // Answers are matched by frame type only, and a frame of another type is ignored while a
        // command waits.
        if (current != null && packet.getType() == current.packet.getType()) {
            finish(current, 0, packet);
        }
    }

    /**
     * A command waiting for its answer; run, it times out.
     */
    public class Pending implements Runnable {
        /**
         * The command's frame and the listener that gets its single result.
         */
        public DataPacket packet;
        public ResultListener listener;

        public Pending(DataPacket packet, ResultListener listener) {
            this.packet = packet;
            this.listener = listener;
        }

        @Override
        public void run() {
            finish(this, ErrorCodes.TIMEOUT, null);
        }
    }
}
