/*
 * Payload-less encoded packet that DataPacket turns into its five-byte frame during construction;
 * the parcel constructor restores the stored size, frame and payload.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Status Packet
 */
public class StatusPacket extends DataPacket implements Parcelable {

    public StatusPacket() {
        super((byte[]) null);
    }

    /**
     * Restores the packet as writeToParcel wrote it.
     */
    public StatusPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        // -120 is 0x88; with no payload the checksum equals this byte, so frame bytes 3 and 4
        // match.
        return -120;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static StatusPacket create() {
        // Each call builds and encodes a new packet.
        return new StatusPacket();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<StatusPacket> CREATOR = new Parcelable.Creator<StatusPacket>() {
        @Override
        public StatusPacket createFromParcel(android.os.Parcel in) {
            return new StatusPacket(in);
        }

        @Override
        public StatusPacket[] newArray(int size) {
            return new StatusPacket[size];
        }
    };

}
