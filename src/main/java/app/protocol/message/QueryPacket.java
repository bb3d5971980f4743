/*
 * Encoded packet carrying a one-byte code as payload; DataPacket encodes the frame during
 * construction, and parceling stores size, frame and payload through DataPacket.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Query Packet
 */
public class QueryPacket extends DataPacket implements Parcelable {

    public QueryPacket(byte[] payload) {
        super(payload);
    }

    /**
     * Restores the packet as writeToParcel wrote it.
     */
    public QueryPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        // Placed at frame index 3; with a one-byte payload b the checksum is this type XOR b.
        return -119;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static QueryPacket fromCode(int code) {
        // The int is narrowed to a byte, e.g. code 255 becomes payload byte 0xFF, which is -1 as a
        // Java byte.
        return new QueryPacket(new byte[]{(byte) code});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<QueryPacket> CREATOR = new Parcelable.Creator<QueryPacket>() {
        @Override
        public QueryPacket createFromParcel(android.os.Parcel in) {
            return new QueryPacket(in);
        }

        @Override
        public QueryPacket[] newArray(int size) {
            return new QueryPacket[size];
        }
    };

}
