/*
 * Payload-less encoded packet; DataPacket turns it into a five-byte frame with a zero length field
 * at construction, and restores size, frame and payload from a parcel.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Info Packet
 */
public class InfoPacket extends DataPacket implements Parcelable {

    public InfoPacket() {
        super((byte[]) null);
    }

    /**
     * Restores the packet as writeToParcel wrote it.
     */
    public InfoPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        // Because there is no payload, computeChecksum returns this byte as is, so the last byte
        // of the frame repeats the type.
        return -117;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static InfoPacket create() {
        return new InfoPacket();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<InfoPacket> CREATOR = new Parcelable.Creator<InfoPacket>() {
        @Override
        public InfoPacket createFromParcel(android.os.Parcel in) {
            return new InfoPacket(in);
        }

        @Override
        public InfoPacket[] newArray(int size) {
            return new InfoPacket[size];
        }
    };

}
