/*
 * Encoded packet carrying a one-byte code; DataPacket builds the framed bytes during construction,
 * and parceling reuses the size, frame and payload that DataPacket stores.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Acknowledge Packet
 */
public class AckPacket extends DataPacket implements Parcelable {

    public AckPacket(byte[] payload) {
        super(payload);
    }

    /**
     * Restores the packet as writeToParcel wrote it.
     */
    public AckPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        // Written at frame index 3 by encode and folded into the checksum.
        return -122;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The cast keeps only the low eight bits, so codes 1 and 257 give the same payload byte.
     */
    public static AckPacket fromCode(int code) {
        return new AckPacket(new byte[]{(byte) code});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<AckPacket> CREATOR = new Parcelable.Creator<AckPacket>() {
        @Override
        public AckPacket createFromParcel(android.os.Parcel in) {
            return new AckPacket(in);
        }

        @Override
        public AckPacket[] newArray(int size) {
            return new AckPacket[size];
        }
    };

}
