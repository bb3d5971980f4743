/*
 * Runs the bike protocol pieces that need no live connection under Robolectric. Scan records from
 * SimulatedPeripheral.scanRecord are split into entries and the manufacturer entry decoded into a
 * machine id. The text codec, hex key parser and error code mapping are checked on good and bad
 * input. Command frames are built, parsed back and refused when damaged, and ChunkedWriteRequest's
 * split sizes and empty-data callback are checked. One test edits the shared
 * ProtocolConfig.checksumKey and restores it in a finally block, so later tests see the original
 * key.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.bike.protocol.CommandFactory;
import app.bike.protocol.PayloadCodec;
import app.ble.data.AdvertisementData;
import app.ble.data.ManufacturerAd;
import app.ble.request.ChunkedWriteRequest;
import app.ble.util.ByteUtil;
import app.core.Checksum;
import app.core.Command;
import app.core.Payload;
import app.core.ProtocolConfig;

/** The bike SDK's pure parts: advert, text codec, frames, checksum, chunking. */
@RunWith(RobolectricTestRunner.class)
public class BikeCodecTest {

    @Test
    public void advertParsing() {
        // The bike number "123456789" is what the manufacturer data and the text assertions below
        // are compared against.
        SimulatedBike bike = new SimulatedBike("00:11:22:33:44:55", "123456789", new byte[32]);
        byte[] record = SimulatedPeripheral.scanRecord("BIKE", bike.manufacturerData());
        AdvertisementData data = AdvertisementData.parse(record);
        assertArrayEquals(bike.manufacturerData(), data.getManufacturerData());
        ManufacturerAd ad = ManufacturerAd.parse(data.getManufacturerData());
        // The machine id is the same text that encodeText produces for the bike number in
        // textCodec.
        assertEquals("D9E8F7410", ad.getMachineId());
        assertEquals(2, ad.getHardwareVersion());
        // bytesToText is given the whole scan record, not only the manufacturer entry, and still
        // finds the number.
        assertEquals("123456789", PayloadCodec.bytesToText(record));
        // a 16-bit service uuid; a cut-off entry ends the parse quietly
        AdvertisementData uuids = AdvertisementData.parse(new byte[]{3, 0x03, (byte) 0xE0, (byte) 0xFF, 9, (byte) 0xFF, 1});
        assertEquals(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), uuids.serviceUuids.get(0));
        // The cut-off manufacturer entry is dropped instead of being returned short.
        assertNull(uuids.getManufacturerData());
        // manufacturer data of another length gives no machine id
        assertEquals("", ManufacturerAd.parse(new byte[11]).getMachineId());
        // A record whose only entry is cut short gives null, while a null record gives an empty
        // string.
        assertNull(PayloadCodec.bytesToText(new byte[]{5, 0x09, 'A'}));
        assertEquals("", PayloadCodec.bytesToText(null));
    }

    @Test
    public void textCodec() {
        assertEquals("D9E8F7410", PayloadCodec.encodeText("123456789"));
        assertEquals("123456789", PayloadCodec.decodeText("D9E8F7410"));
        assertNull(PayloadCodec.encodeText(""));
        assertNull(PayloadCodec.decodeText(null));
        char[] tooLong = new char[96];
        Arrays.fill(tooLong, '1');
        // 96 digits is already too long, so encodeText returns null instead of a shortened result.
        assertNull(PayloadCodec.encodeText(new String(tooLong)));
        try {
            // Only digits are in the encoding table; a letter indexes past its end, and the
            // exception escapes instead of producing null.
            PayloadCodec.encodeText("A");
            throw new AssertionError("letters are outside the table");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        // key text: 2 hex digits a byte, spaces ignored; empty -> null, wrong length or not hex -> empty
        assertArrayEquals(new Byte[]{0x0A, 0x1B}, PayloadCodec.hexToBytes("0A 1B", 2));
        assertNull(PayloadCodec.hexToBytes("", 2));
        // Two expected bytes but text for only one, so the result is an empty array rather than
        // null.
        assertEquals(0, PayloadCodec.hexToBytes("0A", 2).length);
        // 'G' is not a hex digit, so the whole parse gives an empty array.
        assertEquals(0, PayloadCodec.hexToBytes("0G1B", 2).length);
        assertEquals("0A1BFF", ByteUtil.bytesToHexString(new byte[]{0x0A, 0x1B, (byte) 0xFF}));
        assertEquals(-1002, PayloadCodec.toErrorCode(-4));
        assertEquals(-1, PayloadCodec.toErrorCode(-9));
    }

    @Test
    public void commandBuildParseAndChecksum() {
        // with a zero key the checksum is CRC-16/CCITT-FALSE
        assertEquals((short) 0x29B1, Checksum.compute(new int[4], "123456789".getBytes()));
        // A different key must change the checksum of the same data, showing that the key takes
        // part in it.
        assertTrue(Checksum.compute(new int[]{1, 2, 3, 4}, "123456789".getBytes()) != (short) 0x29B1);

        Command command = CommandFactory.buildCommand(0x02, (byte) 0x01, (byte) 0x01, new Byte[]{1, 2, 3});
        byte[] frame = command.toBytes();
        assertEquals(8 + 2 + 3 + 3, frame.length);
        Command parsed = Command.parse(frame);
        assertEquals(0x02, parsed.getHeader().type);
        // A built command must survive a byte round trip with the same type, code and payload.
        assertTrue(CommandFactory.sameType(parsed, command));
        assertTrue(CommandFactory.containsCode(parsed, 0x01));
        // 0x02 is the command's type, so containsCode must not match it as a code.
        assertFalse(CommandFactory.containsCode(parsed, 0x02));
        assertArrayEquals(new Byte[]{1, 2, 3}, parsed.getPayload().getValue(1));

        // A flag command has no payload, and parsing gives null for it rather than an empty
        // payload.
        Command ack = Command.parse(CommandFactory.buildFlagCommand(0x02, true).toBytes());
        assertTrue(ack.getHeader().ack && ack.getHeader().flag);
        assertNull(ack.getPayload());

        // broken frames are refused: bad crc, cut short, item longer than the frame, other key
        byte[] bad = frame.clone();
        // One flipped bit in the final byte is enough for the whole frame to be refused.
        bad[bad.length - 1] ^= 1;
        assertNull(Command.parse(bad));
        assertNull(Command.parse(Arrays.copyOf(frame, frame.length - 1)));
        assertNull(Command.parse(new byte[]{1, 2, 3}));
        try {
            // Unlike Command.parse, which returns null, Payload.parse throws on an item that
            // overruns its bytes.
            Payload.parse(new byte[]{1, 0, 1, 0, 9, 1});
            throw new AssertionError("item is cut");
        } catch (IllegalArgumentException expected) {
        }
        // checksumKey is a shared static array, so it is edited in place and the saved value is
        // put back even when the assert fails.
        int[] key = ProtocolConfig.checksumKey.clone();
        ProtocolConfig.checksumKey[0] = key[0] + 1;
        try {
            // The same frame, built under the old key, must fail once the key changes.
            assertNull(Command.parse(frame));
        } finally {
            ProtocolConfig.checksumKey[0] = key[0];
        }
    }

    @Test
    public void chunking() {
        ChunkedWriteRequest request = new ChunkedWriteRequest(UUID.randomUUID(), UUID.randomUUID(), new byte[45], true, null);
        List<Integer> sizes = new ArrayList<>();
        for (byte[] chunk : request.chunks) {
            sizes.add(chunk.length);
        }
        // 45 bytes split into 20, 20 and 5, so the chunk size is 20 and the remainder forms the
        // last chunk.
        assertEquals(Arrays.asList(20, 20, 5), sizes);
        // Exactly 20 bytes fit one chunk, with no empty trailing chunk.
        assertEquals(1, new ChunkedWriteRequest(null, null, new byte[20], true, null).chunks.size());

        // nothing to write reports -1 to its callback
        List<Integer> codes = new ArrayList<>();
        ChunkedWriteRequest empty = new ChunkedWriteRequest(null, null, new byte[0], true, codes::add);
        empty.setListener(r -> { });
        empty.setGatt(new BleGatt());
        // The -1 only reaches codes after the main looper runs, hence the idle before the assert.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(-1), codes);
    }
}
