package app.core;

/**
 * Keyed CRC-16 (CCITT polynomial 0x1021, start 0xFFFF). The key is four bytes (low 8 bits of each
 * entry): the first two are XORed into the start value, the last two into the result; a missing
 * entry counts as 0, so a zero key gives plain CRC-16/CCITT-FALSE.
 */
public class Checksum {

    public static short compute(int[] key, byte[] data) {
        // With key entries 0x12 and 0x34 first, the start value is 0xFFFF ^ 0x1234 = 0xEDCB.
        int crc = 0xFFFF ^ word(key, 0);
        for (byte b : data) {
            // Each byte enters at the top, most significant bit first, with no reflection.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            // Shifting lets the int grow past 16 bits, so it is trimmed after each byte.
            crc &= 0xFFFF;
        }
        return (short) (crc ^ word(key, 2));
    }

    public static int word(int[] key, int index) {
        int high = key != null && key.length > index ? key[index] & 0xFF : 0;
        int low = key != null && key.length > index + 1 ? key[index + 1] & 0xFF : 0;
        // The two entries combine big endian: 0x12 and 0x34 give 0x1234.
        return (high << 8) | low;
    }
}
