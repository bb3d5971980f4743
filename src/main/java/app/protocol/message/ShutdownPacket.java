/*
 * Payload-less encoded packet; DataPacket encodes it once at construction, yielding a five-byte
 * frame with a zero length field, and parceling restores size, frame and payload.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Shutdown Packet
 */
public class ShutdownPacket extends DataPacket implements Parcelable {

    public ShutdownPacket() {
        super((byte[]) null);
    }

    /**
     * Restores the packet as writeToParcel wrote it.
     */
    public ShutdownPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        // -126 is 0x82; with no payload computeChecksum returns this byte unchanged, so it also
        // ends the frame.
        return -126;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ShutdownPacket create() {
        // Returns a new instance on each call; instances are not shared.
        return new ShutdownPacket();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ShutdownPacket> CREATOR = new Parcelable.Creator<ShutdownPacket>() {
        @Override
        public ShutdownPacket createFromParcel(android.os.Parcel in) {
            return new ShutdownPacket(in);
        }

        @Override
        public ShutdownPacket[] newArray(int size) {
            return new ShutdownPacket[size];
        }
    };

}
