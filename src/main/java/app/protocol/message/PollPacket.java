/*
 * Encoded packet whose payload is the single byte 0xF0 when made through create; the byte-array
 * constructor accepts any payload. DataPacket frames it during construction.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Polling Packet
 */

public class PollPacket extends DataPacket implements Parcelable {

    public PollPacket(byte[] payload) {
        super(payload);
    }

    /**
     * Restores the packet as writeToParcel wrote it.
     */
    public PollPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        return -124;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static PollPacket create() {
        // Frame checksum is type 0x84 XOR 0xF0 = 0x74, so create yields a six-byte frame whose
        // last byte is 0x74.
        return new PollPacket(new byte[]{(byte) 0xF0});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<PollPacket> CREATOR = new Parcelable.Creator<PollPacket>() {
        @Override
        public PollPacket createFromParcel(android.os.Parcel in) {
            return new PollPacket(in);
        }

        @Override
        public PollPacket[] newArray(int size) {
            return new PollPacket[size];
        }
    };

}
