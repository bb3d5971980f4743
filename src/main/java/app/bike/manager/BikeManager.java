package app.bike.manager;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.bike.manager.config.BikeConfig;
import app.bike.manager.interceptor.ConnectInterceptor;
import app.bike.protocol.CommandFactory;
import app.bike.protocol.ResponseParser;
import app.ble.BleClient;
import app.ble.BleGatt;
import app.ble.callback.CharacteristicChangedCallback;
import app.ble.callback.PairResultCallback;
import app.ble.data.BikeState;
import app.ble.log.Logger;
import app.ble.request.ChunkedWriteRequest;
import app.ble.request.RequestCallback;
import app.core.Command;
import app.core.Header;

/**
 * Sends the commands to a connected bike one at a time, puts the notified frames back together,
 * acks them and hands each reply to the command waiting for it. A frame with a state item fills
 * the bike state.
 */
public class BikeManager implements CharacteristicChangedCallback, PairResultCallback {

    public BleGatt gatt;
    public BleClient client;
    public BikeConfig config;
    public BikeState state = new BikeState();
    public BikeState lastState;
    public LinkedList<ConnectInterceptor> queue = new LinkedList<>();
    public ConnectInterceptor current;
    /**
     * Starting at 255 makes the first command after construction use 128.
     */
    public int sequenceId = 255;
    /**
     * Holds the bytes of a frame whose remaining pieces have not arrived yet.
     */
    public byte[] buffer = new byte[0];

    public BikeManager(BleGatt gatt, BleClient client) {
        this.gatt = gatt;
        this.client = client;
        // The casts pick the right addCallback overload, since this class implements both callback
        // types.
        gatt.getCallbacks().addCallback((CharacteristicChangedCallback) this);
        gatt.getCallbacks().addCallback((PairResultCallback) this);
    }

    /**
     * A new link: no state is known until the bike reports one.
     */
    public void setConfig(BikeConfig config) {
        this.config = config;
        // Clearing lastState keeps the previous link's state from being returned. The buffer is
        // reset so a half frame from that link is not joined.
        this.lastState = null;
        this.buffer = new byte[0];
    }

    public void start(ConnectInterceptor interceptor) {
        queue.add(interceptor);
        next();
    }

    public void next() {
        // Only one command is in flight at a time; the next one starts when the current one
        // finishes.
        if (current == null && !queue.isEmpty()) {
            current = queue.poll();
            // Sequence ids run 128..255 and wrap.
            sequenceId = sequenceId >= 255 ? 128 : sequenceId + 1;
            // The byte cast turns 128..255 into -128..-1. Acks are matched on this byte.
            current.begin(this, (byte) sequenceId);
        }
    }

    public void onFinished(ConnectInterceptor interceptor) {
        // A command may finish while it is still queued, so it is removed from the queue as well.
        queue.remove(interceptor);
        if (current == interceptor) {
            current = null;
        }
        next();
    }

    /**
     * Every waiting command reports -3.
     */
    public void cancel() {
        failAll(-3);
    }

    public void failAll(int code) {
        // The list is copied and cleared first because each finish calls next(). With the queue
        // empty, nothing new starts while the commands fail. The current command reports first.
        List<ConnectInterceptor> all = new ArrayList<>(queue);
        queue.clear();
        if (current != null) {
            all.add(0, current);
        }
        for (ConnectInterceptor interceptor : all) {
            interceptor.finish(code);
        }
    }

    public void release() {
        cancel();
        gatt.getCallbacks().removeCallback((CharacteristicChangedCallback) this);
        gatt.getCallbacks().removeCallback((PairResultCallback) this);
    }

    public BikeState getLastState() {
        return lastState;
    }

    public BikeState getChannel() {
        return state;
    }

    public void write(byte[] data, final ConnectInterceptor sender) {
        // Without a config there is no link to write to: the sender gets -6 and nothing is sent.
        if (config == null) {
            if (sender != null) {
                sender.onWritten(-6);
            }
            return;
        }
        client.execute(new ChunkedWriteRequest(config.getUuid().serviceUuid, config.getUuid().writeUuid,
                data, true, new RequestCallback() {
            @Override
            public void onResult(int status) {
                // Acks are written with a null sender, so their write results go nowhere.
                if (sender != null) {
                    sender.onWritten(status);
                }
            }
        }));
    }

    @Override
    public void onPairResult(int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A dropped link discards any half frame and fails every waiting command with -1004.
            buffer = new byte[0];
            failAll(-1004);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, int status, byte[] value) {
        if (config == null || !config.getUuid().notifyUuid.equals(characteristic.getUuid()) || value == null) {
            return;
        }
        // A piece that does not continue a frame must start one.
        if (buffer.length == 0 && (value.length == 0 || value[0] != Header.MAGIC)) {
            return;
        }
        byte[] data = Arrays.copyOf(buffer, buffer.length + value.length);
        System.arraycopy(value, 0, data, buffer.length, value.length);
        Header header;
        // Takes every complete frame in the data. The length field is read unsigned, so 0xFFFF
        // means 65535 bytes of body, not -1.
        while ((header = Header.parse(data)) != null && data.length >= Header.LENGTH + (header.length & 0xFFFF)) {
            int total = Header.LENGTH + (header.length & 0xFFFF);
            onFrame(header, Arrays.copyOfRange(data, 0, total));
            data = Arrays.copyOfRange(data, total, data.length);
        }
        // A leftover is kept only if it starts like a frame; anything else is thrown away.
        buffer = data.length > 0 && data[0] == Header.MAGIC ? data : new byte[0];
    }

    public void onFrame(Header header, byte[] frame) {
        if (header.ack) {
            // An ack counts only for the current command, and only when its sequence byte matches
            // the one that command was sent with.
            if (current != null && current.command != null && current.command.getHeader().reserved == header.reserved) {
                current.onAck(header.flag);
            }
            return;
        }
        Command command = Command.parse(frame);
        // A broken frame is refused, so the bike sends it again.
        Command ack = CommandFactory.buildFlagCommand(header.type, command == null);
        // The ack carries the frame's sequence byte so the bike can pair it with what it sent.
        ack.getHeader().reserved = header.reserved;
        write(ack.toBytes(), null);
        if (command == null) {
            Logger.log("BikeManager", "refused frame " + Arrays.toString(frame));
            return;
        }
        Byte[] raw = command.getPayload().getValue(ConnectInterceptor.KEY_STATE);
        if (raw != null) {
            // State is decoded according to the bike's version. lastState stays null until the
            // first state frame arrives on this link.
            ResponseParser.fillFrame(state, config.getVersion(), raw);
            lastState = state;
        }
        // Frames that are not a reply to the current command are still acked and then dropped.
        if (current != null && current.matches(command)) {
            current.onReply(command);
        }
    }
}
