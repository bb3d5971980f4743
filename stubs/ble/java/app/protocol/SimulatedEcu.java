// Stand-in for the vehicle's ECU (a BLE device that LePingActivity drives), on Robolectric's Bluetooth shadows.
package app.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.ble.SimulatedPeripheral;
import app.protocol.link.core.util.ByteUtils;
import app.protocol.link.core.util.Codec;
import app.protocol.message.AuthPacket;
import app.protocol.message.ConfigPacket;
import app.protocol.message.InfoPacket;
import app.protocol.message.ResetPacket;
import app.protocol.message.SessionPacket;
import app.protocol.packet.DataPacket;
import app.protocol.packet.FramedPacket;
import app.protocol.packet.Packet;
import app.protocol.sdk.ble.EcuClient;

/**
 * An ECU: drops frames with a bad magic or checksum; answers an empty auth with -22 (0xFA) and its
 * session, a good second auth with 0x00, a wrong one with 0xF9; every other command before auth
 * with 0xFB; then does the command and answers 0x00 (+ text). Frames are read and built with the
 * app's packet classes.
 */
public class SimulatedEcu extends SimulatedPeripheral {

    public static final String DEVICE_KEY = "YOUR_DEVICE_KEY";
    public static final byte[] CHAIN = {1, 2, 3, 4};
    public static final byte[] SESSION = {5, 6, 7, 8, 9, 10};

    public byte[] buffer = ByteUtils.EMPTY;
    public boolean authenticated;
    public boolean unlocked;
    public int workMode = -1;
    /** Answers nothing. */
    public boolean silent;
    /** Spoils the checksum of the next answer. */
    public boolean corruptNext;

    public SimulatedEcu(String address, String name) {
        super(address, name, EcuClient.SERVICE_UUID, EcuClient.WRITE_UUID, EcuClient.NOTIFY_UUID, EcuClient.DESCRIPTOR_UUID);
    }

    @Override
    protected void onData(byte[] chunk) {
        buffer = join(buffer, chunk);
        if (buffer.length < 3 || buffer.length < 5 + Packet.readLength(buffer)) {
            return;
        }
        byte[] frame = Arrays.copyOf(buffer, 5 + Packet.readLength(buffer));
        buffer = Arrays.copyOfRange(buffer, frame.length, buffer.length);
        FramedPacket packet = new FramedPacket(frame);
        if (silent || !Packet.hasMagic(frame) || !packet.isChecksumValid()) {
            return;
        }
        byte[] body = packet.getPayloadBytes();
        byte type = packet.getType();
        String text = "";
        int status = 0;
        if (type == new AuthPacket().getType()) {
            byte[] expected = Codec.encode(DEVICE_KEY, ByteUtils.concat(ByteUtils.concat(CHAIN, SESSION), new byte[6]));
            if (body.length == 0) {
                answer(type, ByteUtils.concat((byte) 0xFA, ByteUtils.concat(CHAIN, SESSION)));
                return;
            }
            authenticated = Arrays.equals(body, expected);
            status = authenticated ? 0 : 0xF9;
        } else if (!authenticated) {
            status = 0xFB;
        } else if (type == new SessionPacket(new byte[1]).getType()) {
            unlocked = body[0] == EcuClient.UNLOCK || (unlocked && body[0] != EcuClient.LOCK);
            text = body.length > 1 ? "参数" + body[1] : "";
        } else if (type == ConfigPacket.fromCode(0).getType() && body[0] == EcuClient.QUERY_NETWORK) {
            text = "mqtt://127.0.0.1\nclient-1\n1883\nuser\npwd\necu/topic";
        } else if (type == ConfigPacket.fromCode(0).getType()) {
            workMode = body[0];
        } else if (type == new InfoPacket().getType()) {
            text = "V1.2.3";
        } else if (type != new ResetPacket().getType()) {
            status = 0xFF;
        }
        answer(type, ByteUtils.concat((byte) status, text.getBytes(StandardCharsets.UTF_8)));
    }

    public void answer(final byte type, byte[] payload) {
        byte[] frame = new DataPacket(payload) {
            @Override
            public byte getType() {
                return type;
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }.getData();
        if (corruptNext) {
            corruptNext = false;
            frame[frame.length - 1] ^= 0x55;
        }
        notify(frame);
    }
}
