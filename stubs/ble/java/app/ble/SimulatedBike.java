// Stand-in for the bike's BLE lock (a device), on Robolectric's Bluetooth shadows.
package app.ble;

import java.util.Arrays;

import app.bike.manager.config.UuidConfig;
import app.bike.manager.interceptor.ConnectInterceptor;
import app.bike.protocol.CommandFactory;
import app.bike.protocol.PayloadCodec;
import app.ble.transport.session.handler.DiscoveryMonitor;
import app.ble.transport.session.handler.PairHandler;
import app.ble.util.ByteUtil;
import app.core.Command;
import app.core.Header;
import app.core.Payload;

/**
 * A bike lock: advertises its encrypted machine number, acks every frame (refusing broken ones),
 * pairs when the key matches (reply result 0 and its state) or refuses (result 1), unlocks only
 * when paired (else result 2). Frames are read and built with the SDK's own classes.
 */
public class SimulatedBike extends SimulatedPeripheral {

    public static final UuidConfig UUIDS = new UuidConfig();

    public final String machineNo;
    public final byte[] key;
    public byte[] buffer = new byte[0];
    public boolean paired;
    public boolean unlocked;
    /** Answers nothing at all. */
    public boolean silent;
    public int acksReceived;
    public int framesRefused;

    public SimulatedBike(String address, String machineNo, byte[] key) {
        super(address, "BIKE-" + machineNo, UUIDS.serviceUuid, UUIDS.writeUuid, UUIDS.notifyUuid, UUIDS.descriptorUuid);
        this.machineNo = machineNo;
        this.key = key;
    }

    /** The 12-byte manufacturer data: ids, the encrypted number in bytes 2..7, version 2. */
    public byte[] manufacturerData() {
        byte[] id = ByteUtil.unbox(PayloadCodec.hexToBytes(PayloadCodec.encodeText(machineNo) + "000", 6));
        byte[] data = new byte[]{0x01, 0x02, 0, 0, 0, 0, 0, 0, 0, 0x02, 0x01, 0x00};
        System.arraycopy(id, 0, data, 2, 6);
        return data;
    }

    public void advertise() {
        advertise(-60, scanRecord("BIKE", manufacturerData()));
    }

    @Override
    protected void onData(byte[] chunk) {
        buffer = join(buffer, chunk);
        Header header = Header.parse(buffer);
        if (header == null || buffer.length < Header.LENGTH + header.length) {
            return;
        }
        byte[] frame = Arrays.copyOf(buffer, Header.LENGTH + header.length);
        buffer = Arrays.copyOfRange(buffer, frame.length, buffer.length);
        if (silent) {
            return;
        }
        if (header.ack) {
            acksReceived++;
            return;
        }
        Command command = Command.parse(frame);
        Command ack = CommandFactory.buildFlagCommand(header.type, command == null);
        ack.getHeader().reserved = header.reserved;
        notify(ack.toBytes());
        if (command == null) {
            framesRefused++;
            return;
        }
        byte result;
        Payload.Item state = null;
        if (header.type == PairHandler.TYPE) {
            paired = Arrays.equals(ByteUtil.unbox(command.getPayload().getValue(PairHandler.KEY_PAIR)), key);
            result = (byte) (paired ? 0 : 1);
            if (paired) {
                state = new Payload.Item((byte) ConnectInterceptor.KEY_STATE, ByteUtil.box(stateFrame()));
            }
        } else if (header.type == DiscoveryMonitor.TYPE) {
            unlocked = paired;
            result = (byte) (paired ? 0 : 2);
        } else {
            return;
        }
        Payload.Item resultItem = new Payload.Item((byte) ConnectInterceptor.KEY_RESULT, new Byte[]{result});
        Command reply = state == null
                ? CommandFactory.buildCommand(header.type, command.getPayload().getCode(), resultItem)
                : CommandFactory.buildCommand(header.type, command.getPayload().getCode(), resultItem, state);
        reply.getHeader().reserved = header.reserved;
        notify(reply.toBytes());
    }

    /** 36 bytes as ResponseParser.fillFrame reads them; voltage 480 (0x01E0). */
    public static byte[] stateFrame() {
        byte[] raw = new byte[36];
        for (int i = 0; i < 10; i++) {
            raw[i] = (byte) (0x10 + i);
        }
        raw[13] = 0x01;
        raw[14] = (byte) 0xE0;
        return raw;
    }
}
