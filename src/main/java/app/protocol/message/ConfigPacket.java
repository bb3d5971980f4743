/*
 * Encoded packet carrying a one-byte code as its payload; DataPacket frames it during construction
 * and supplies the parcel format of size, frame and payload.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

/**
 * Config Packet
 */
public class ConfigPacket extends DataPacket implements Parcelable {

    public ConfigPacket(byte[] payload) {
        super(payload);
    }

    /**
     * Restores the packet as writeToParcel wrote it.
     */
    public ConfigPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        // Type byte at frame index 3, and the first value XORed into the checksum.
        return -119;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the low eight bits of code are kept, e.g. 300 becomes payload byte 44.
     */
    public static ConfigPacket fromCode(int code) {
        return new ConfigPacket(new byte[]{(byte) code});
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ConfigPacket> CREATOR = new Parcelable.Creator<ConfigPacket>() {
        @Override
        public ConfigPacket createFromParcel(android.os.Parcel in) {
            return new ConfigPacket(in);
        }

        @Override
        public ConfigPacket[] newArray(int size) {
            return new ConfigPacket[size];
        }
    };

}
