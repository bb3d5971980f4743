/*
 * Payload-less encoded packet; DataPacket turns it into a five-byte frame at construction, and its
 * parcel constructor restores the stored fields.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Reset Packet
 */
public class ResetPacket extends DataPacket implements Parcelable {

    public ResetPacket() {
        super((byte[]) null);
    }

    /**
     * Restores the packet as writeToParcel wrote it.
     */
    public ResetPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        // -121 is 0x87; with no payload this same byte is also the checksum that ends the frame.
        return -121;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ResetPacket create() {
        // Static factory that builds and encodes a fresh instance on each call.
        return new ResetPacket();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ResetPacket> CREATOR = new Parcelable.Creator<ResetPacket>() {
        @Override
        public ResetPacket createFromParcel(android.os.Parcel in) {
            return new ResetPacket(in);
        }

        @Override
        public ResetPacket[] newArray(int size) {
            return new ResetPacket[size];
        }
    };

}
