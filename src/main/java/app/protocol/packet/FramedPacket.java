/*
 * Wraps a received byte frame and reads type, payload and checksum from the positions
 * DataPacket.encode writes them. Parsing stops early on short or inconsistent frames, leaving
 * later fields at their defaults instead of throwing. Callers can then test isChecksumValid and
 * map a status byte to a number with getErrorCode. Parceling appends type and checksum after the
 * base fields.
 */
package app.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.link.core.util.ByteUtils;

/**
 * Packet parsed from raw frame bytes.
 */
public class FramedPacket extends Packet implements Parcelable {

    public byte type;
    public byte checksum;

    /**
     * data must be non-null; a frame shorter than 4 bytes leaves type 0, payload null and checksum
     * 0.
     */
    public FramedPacket(byte[] data) {
        this.size = data.length;
        this.data = data;
        // parse fields
        if (data.length < 4) {
            return;
        }
        this.type = data[3];
        int payloadLen = readLength(data);
        // The checksum sits at index 4 + length, so the frame must be longer than that; e.g.
        // length 1 needs at least 6 bytes.
        if (payloadLen < 0 || 4 + payloadLen >= data.length) {
            return;
        }
        if (payloadLen > 0) {
            try {
                byte[] bytes = ByteUtils.subBytes(data, 4, payloadLen);
                this.payload = new Payload(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.checksum = data[4 + payloadLen];
    }

    public FramedPacket(Parcel in) {
        super(in);
        this.type = in.readByte();
        this.checksum = in.readByte();
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Maps the first payload byte to a negative code; any unlisted byte, or a missing payload read
     * as 0x00, gives -24. E.g. 0xFB gives -21 and 0xF4 gives -1012.
     */
    public int getErrorCode() {
        int code = -24;
        byte error = payload != null ? payload.bytes[0] : 0x00;
        switch (error) {
            case (byte) 0xF9:
                code = -23;
                break;
            case (byte) 0xFA:
                code = -22;
                break;
            case (byte) 0xFB:
                code = -21;
                break;
            case (byte) 0xFC:
                code = -20;
                break;
            case (byte) 0xFD:
                code = -19;
                break;
            case (byte) 0xFE:
                code = -18;
                break;
            case (byte) 0xFF:
                code = -17;
                break;
            case (byte) 0xF4:
                code = -1012;
                break;
            case (byte) 0xF5:
                code = -1011;
                break;
            case (byte) 0xF6:
                code = -1010;
                break;
            case (byte) 0xF7:
                code = -1009;
                break;
            case (byte) 0xF8:
                code = -1008;
                break;
        }
        return code;
    }

    public byte[] getPayloadBytes() {
        return payload != null ? payload.bytes : ByteUtils.EMPTY;
    }

    /**
     * Compares the stored byte with the XOR over type and payload; a frame cut short while parsing
     * keeps checksum 0 and no payload, so it passes only when its type is 0.
     */
    public boolean isChecksumValid() {
        return this.checksum == computeChecksum();
    }

    /**
     * The order must match the parcel constructor: base fields first, then type, then checksum.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(type);
        dest.writeByte(checksum);
    }

    public final static Parcelable.Creator<FramedPacket> CREATOR = new Parcelable.Creator<FramedPacket>() {
        @Override
        public FramedPacket createFromParcel(Parcel in) {
            return new FramedPacket(in);
        }

        @Override
        public FramedPacket[] newArray(int size) {
            return new FramedPacket[size];
        }
    };

}
