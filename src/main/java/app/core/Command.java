package app.core;

import java.util.Arrays;

/**
 * A frame: header, then the payload bytes (none for an ack).
 */
public class Command {

    public Header header;
    public Payload payload;

    public Command(Header header, Payload payload) {
        this.header = header;
        this.payload = payload;
    }

    public Command(Header header) {
        this(header, null);
    }

    public Header getHeader() {
        return header;
    }

    public Payload getPayload() {
        return payload;
    }

    public byte[] toBytes() {
        byte[] head = header.toBytes();
        // An ack is the header only.
        if (payload == null) {
            return head;
        }
        byte[] body = payload.toBytes();
        // copyOf leaves room after the header, and the payload fills that tail.
        byte[] out = Arrays.copyOf(head, head.length + body.length);
        System.arraycopy(body, 0, out, head.length, body.length);
        return out;
    }

    /**
     * Reads one whole frame. Returns null when the length does not match the header, the payload
     * does not split into items or the crc (keyed by ProtocolConfig.checksumKey) is wrong.
     */
    public static Command parse(byte[] data) {
        Header header = Header.parse(data);
        // The mask reads the length as unsigned, so 0x8000 means 32768 bytes, not a negative
        // count.
        if (header == null || data.length != Header.LENGTH + (header.length & 0xFFFF)) {
            return null;
        }
        // An ack gets no crc check, and any bytes after its header are not kept.
        if (header.ack) {
            return new Command(header);
        }
        byte[] body = Arrays.copyOfRange(data, Header.LENGTH, data.length);
        // The crc covers only the payload bytes, never the header.
        if (Checksum.compute(ProtocolConfig.checksumKey, body) != header.crc) {
            return null;
        }
        try {
            return new Command(header, Payload.parse(body));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
