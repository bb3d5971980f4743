/*
 * Encoded packet with no payload, so DataPacket builds a five-byte frame whose length field is
 * zero and whose checksum equals the type byte; the parcel constructor restores the stored fields.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Heartbeat Packet
 */
public class HeartbeatPacket extends DataPacket implements Parcelable {

    public HeartbeatPacket() {
        super((byte[]) null);
    }

    /**
     * Restores the packet as writeToParcel wrote it.
     */
    public HeartbeatPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        // With no payload, computeChecksum returns this value unchanged, so it is also the frame's
        // last byte.
        return -127;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static HeartbeatPacket create() {
        return new HeartbeatPacket();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<HeartbeatPacket> CREATOR = new Parcelable.Creator<HeartbeatPacket>() {
        @Override
        public HeartbeatPacket createFromParcel(android.os.Parcel in) {
            return new HeartbeatPacket(in);
        }

        @Override
        public HeartbeatPacket[] newArray(int size) {
            return new HeartbeatPacket[size];
        }
    };

}
