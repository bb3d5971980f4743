/*
 * Base class for encoded packets. The constructor wraps any non-null payload and immediately
 * encodes it, storing the frame in data and its length in size. The frame is laid out as magic,
 * length, type, payload, then checksum.
 */
package app.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.link.core.util.ByteUtils;

import java.nio.ByteBuffer;

/**
 * Packet built from a payload and encoded into bytes.
 */

public abstract class DataPacket extends Packet implements Parcelable {

    /**
     * getType is reached here through encode before subclass fields are initialized, so it must
     * return a constant.
     */
    public DataPacket(byte[] bytes) {
        if (bytes != null) {
            this.payload = new Payload(bytes);
        }
        data = encode();
        size = data.length;
    }

    /**
     * Restores size, frame and payload as Packet.writeToParcel wrote them.
     */
    public DataPacket(Parcel in) {
        super(in);
    }

    public final byte[] encode() {
        // The base of five bytes holds two magic bytes, one length byte, the type and the
        // checksum, so a one-byte payload makes six.
        int capacity = 5;
        int length = 0;
        if (payload != null) {
            capacity += payload.getLength();
            length = payload.bytes.length;
        }

        ByteBuffer buf = ByteBuffer.allocate(capacity);
        buf.put(Header.magic);
        buf.put(ByteUtils.fromInt(length));
        buf.put(getType());
        if (payload != null) {
            buf.put(this.payload.bytes);
        }
        buf.put(computeChecksum());
        return buf.array();
    }

    @Override
    public String toString() {
        return "DataPacket{" +
                "code = " + getType() +
                ", size=" + size +
                '}';
    }
}
