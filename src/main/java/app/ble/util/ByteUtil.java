package app.ble.util;

import java.util.Arrays;

import app.share.ConvertUtils;

/**
 * Byte and hex helpers of the bike SDK. Hex text is upper case, two digits a byte, no separators.
 */
public class ByteUtil {

    /**
     * Reads hex digit pairs separated by spaces, e.g. "0A 1B" gives {0x0A, 0x1B}; a pair that is
     * not hex throws NumberFormatException.
     */
    public static Byte[] hexStringToBytes(String hex) {
        // Runs of spaces separate the pairs. An empty or blank string gives one empty pair, which
        // throws NumberFormatException.
        String[] pairs = hex.trim().split(" +");
        Byte[] bytes = new Byte[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            // Only the low byte is kept: "1FF" parses to 511 and is stored as 0xFF.
            bytes[i] = (byte) Integer.parseInt(pairs[i], 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        return ConvertUtils.toHexString(bytes);
    }

    public static String boxedBytesToHexString(Byte[] bytes) {
        // null gives "".
        return bytes == null ? "" : bytesToHexString(unbox(bytes));
    }

    public static byte[] unbox(Byte[] bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // A null element throws NullPointerException when unboxed.
            out[i] = bytes[i];
        }
        return out;
    }

    public static Byte[] box(byte[] bytes) {
        Byte[] out = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[i];
        }
        return out;
    }

    public static byte[] subBytes(byte[] data, int begin, int count) {
        // A count past the end pads with zero bytes; a begin past the end throws.
        return Arrays.copyOfRange(data, begin, begin + count);
    }
}
