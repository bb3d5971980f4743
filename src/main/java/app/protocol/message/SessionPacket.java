/*
 * Encoded packet carrying a one-byte code; DataPacket builds the framed bytes during construction,
 * so getData is valid right after fromCode returns.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Session Packet
 */
public class SessionPacket extends DataPacket implements Parcelable {

    public SessionPacket(byte[] payload) {
        super(payload);
    }

    /**
     * Rebuilds the packet from the parcel written by writeToParcel.
     */
    public SessionPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        // Type byte written at frame index 3.
        return -127;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The code is cast to a byte, so for code 2 the six-byte frame ends with checksum 0x81 XOR
     * 0x02 = 0x83.
     */
    public static SessionPacket fromCode(int code) {
        return new SessionPacket(new byte[]{(byte) code});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<SessionPacket> CREATOR = new Parcelable.Creator<SessionPacket>() {
        @Override
        public SessionPacket createFromParcel(android.os.Parcel in) {
            return new SessionPacket(in);
        }

        @Override
        public SessionPacket[] newArray(int size) {
            return new SessionPacket[size];
        }
    };

}
