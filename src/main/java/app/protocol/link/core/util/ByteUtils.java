package app.protocol.link.core.util;

import java.util.Arrays;

/**
 * Byte helpers of the frame codec.
 */
public class ByteUtils {

    /**
     * A shared empty array; a zero-length array cannot be changed.
     */
    public static final byte[] EMPTY = new byte[0];

    /**
     * The low eight bits of value as one byte.
     */
    public static byte fromInt(int value) {
        // 300 (0x12C) gives 0x2C, which is 44.
        return (byte) value;
    }

    /**
     * Unsigned value of a byte, 0..255.
     */
    public static int toInt(byte value) {
        // (byte) 0xF0 gives 240, not -16.
        return value & 0xFF;
    }

    public static byte[] subBytes(byte[] data, int begin, int count) {
        // A count past the end pads with zeros. A negative begin throws.
        return Arrays.copyOfRange(data, begin, begin + count);
    }

    public static byte[] concat(byte first, byte[] rest) {
        return concat(new byte[]{first}, rest);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }
}
