/*
 * Builds and reads the fixed 8-byte frame header. The two flag bits are packed into one byte, and
 * the payload length and crc are written as big-endian 16-bit values. Command writes this header
 * before the payload and checks the length and crc against it.
 */
package app.core;

/**
 * Frame header, 8 bytes: 0xAB, flags (0x10 ack, 0x20 flag), type, reserved (sequence id),
 * length (2 bytes, big endian, payload size), crc (2 bytes, big endian).
 */
public class Header {

    public static final int LENGTH = 8;
    public static final byte MAGIC = (byte) 0xAB;

    public short length;
    public byte reserved;
    public byte type;
    public boolean ack;
    public boolean flag;
    public short crc;

    public byte[] toBytes() {
        // The shift and cast give the high byte, then the low byte: length 0x0102 becomes 0x01,
        // 0x02. Flag bits other than 0x10 and 0x20 are always written as 0.
        return new byte[]{MAGIC,
                (byte) ((ack ? 0x10 : 0) | (flag ? 0x20 : 0)),
                type,
                reserved,
                (byte) (length >> 8), (byte) length,
                (byte) (crc >> 8), (byte) crc};
    }

    /**
     * Returns null unless data starts with a whole header.
     */
    public static Header parse(byte[] data) {
        if (data == null || data.length < LENGTH || data[0] != MAGIC) {
            return null;
        }
        Header header = new Header();
        // Only the 0x10 and 0x20 bits are read, and any other bits of the flag byte are ignored.
        header.ack = (data[1] & 0x10) != 0;
        header.flag = (data[1] & 0x20) != 0;
        header.type = data[2];
        header.reserved = data[3];
        header.length = (short) (((data[4] & 0xFF) << 8) | (data[5] & 0xFF));
        header.crc = (short) (((data[6] & 0xFF) << 8) | (data[7] & 0xFF));
        return header;
    }

    public static class Builder {

        /**
         * build returns this same instance, so setters called after build still change the built
         * header.
         */
        public Header header = new Header();

        public Builder setLength(short length) {
            header.length = length;
            return this;
        }

        public Builder setReserved(byte reserved) {
            header.reserved = reserved;
            return this;
        }

        public Builder setType(byte type) {
            header.type = type;
            return this;
        }

        public Builder setAck(boolean ack) {
            header.ack = ack;
            return this;
        }

        public Builder setFlag(boolean flag) {
            header.flag = flag;
            return this;
        }

        public Builder setCrc(short crc) {
            header.crc = crc;
            return this;
        }

        public Header build() {
            return header;
        }
    }
}
