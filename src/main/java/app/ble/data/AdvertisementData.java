package app.ble.data;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Reads a BLE scan record made of length, type and data entries. Only service UUIDs and
 * manufacturer data are kept.
 */
public class AdvertisementData {
    public ArrayList<UUID> serviceUuids = new ArrayList<>();

    public byte[] manufacturerData;

    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public static AdvertisementData parse(byte[] scanRecord) {
        AdvertisementData data = new AdvertisementData();

        ByteBuffer dataBuffer
                = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);

        // Stops at a zero length or at a length longer than what is left, so a cut-off record ends
        // parsing without throwing.
        while (dataBuffer.remaining() > 2) {
            int length = dataBuffer.get() & 0xFF;
            if (length == 0x0) break;
            if (length > dataBuffer.remaining()) break;

            byte type = dataBuffer.get();
            // the length includes the type byte
            length--;
            switch (type) {
                case 0x01: // Flags
                    // Flags are a special case. I assume every element has only a single flag,
                    // so we just skip behind them.
                    if (length > 0) {
                        dataBuffer.get();
                        length--;
                    }
                    break;
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                    while (length >= 2) {
                        // A 16-bit value is placed into the Bluetooth base UUID. getShort is
                        // signed, so values of 0x8000 and above are formatted sign-extended.
                        data.serviceUuids.add(UUID.fromString
                                (String.format("%08x-0000-1000-8000-00805f9b34fb", dataBuffer.getShort())));
                        length -= 2;
                    }
                    break;

                case 0x04: // Partial list of 32 bit service UUIDs
                case 0x05: // Complete list of 32 bit service UUIDs
                    while (length >= 4) {
                        data.serviceUuids.add(UUID.fromString
                                (String.format("%08x-0000-1000-8000-00805f9b34fb", dataBuffer.getInt())));
                        length -= 4;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                    while (length >= 16) {
                        // Little-endian order puts the low 64 bits first, so lsb is read before
                        // msb.
                        long lsb = dataBuffer.getLong();
                        long msb = dataBuffer.getLong();
                        data.serviceUuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                case 0x14:// List of 16-bit Service Solicitation UUIDs
                    while (length >= 2) {
                        data.serviceUuids.add(UUID.fromString
                                (String.format("%08x-0000-1000-8000-00805f9b34fb", dataBuffer.getShort())));
                        length -= 2;
                    }
                    break;
                case 0x15:// List of 128-bit Service Solicitation UUIDs
                    while (length >= 16) {
                        long lsb = dataBuffer.getLong();
                        long msb = dataBuffer.getLong();
                        data.serviceUuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                case 0x08: // Short localName
                case 0x09: // Complete localName
                    byte[] tempBoardName = new byte[length];
                    dataBuffer.get(tempBoardName, 0, length);
                    // The name is decoded but not stored; the bytes are still consumed.
                    new String(tempBoardName).trim();
                    length = 0;
                    break;
                case (byte) 0xFF: // Manufacturer Specific
                    // When several manufacturer entries appear, the last one wins.
                    byte[] tempManufacturerData = new byte[length];
                    dataBuffer.get(tempManufacturerData, 0, length);
                    data.manufacturerData = tempManufacturerData;
                    length = 0;
                    break;
            }

            // Skips unread bytes of unknown types or leftover partial UUIDs, so the next entry
            // starts where it should.
            if (length > 0) {
                ((Buffer) dataBuffer).position(dataBuffer.position() + length);
            }
        }

        return data;

    }
}
