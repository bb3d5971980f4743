/*
 * Encoded packet carrying credentials passed through Codec under a key built from two pieces of
 * session material. When any input is missing it carries no payload instead. DataPacket frames the
 * bytes during construction, so getData is ready as soon as a factory returns.
 */
package app.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.protocol.packet.DataPacket;

import app.protocol.link.core.util.ByteUtils;
import app.protocol.link.core.util.Codec;

/**
 * Authenticate Packet
 */
public class AuthPacket extends DataPacket implements Parcelable {

    public AuthPacket() {
        super((byte[]) null);
    }

    public AuthPacket(byte[] payload) {
        super(payload);
    }

    /**
     * Restores the packet, including the encoded credentials, from the parcel.
     */
    public AuthPacket(Parcel in) {
        super(in);
    }

    @Override
    public byte getType() {
        return -118;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All three arguments must be non-null to get a payload; any null yields the five-byte frame
     * with no payload rather than an exception.
     */
    public static AuthPacket fromCredentials(byte[] chainSession, byte[] sessionKey, String unlockName) {
        if (chainSession == null || sessionKey == null || unlockName == null) {
            return new AuthPacket();
        }
        // key material is padded with six zero bytes
        byte[] key = ByteUtils.concat(ByteUtils.concat(chainSession, sessionKey), new byte[]{0, 0, 0, 0, 0, 0});
        // The key is chainSession.length + sessionKey.length + 6 bytes long, e.g. 16 + 16 + 6 =
        // 38, and it is passed with unlockName to Codec.encode.
        byte[] em = Codec.encode(unlockName, key);
        return new AuthPacket(em);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<AuthPacket> CREATOR = new Parcelable.Creator<AuthPacket>() {
        @Override
        public AuthPacket createFromParcel(android.os.Parcel in) {
            return new AuthPacket(in);
        }

        @Override
        public AuthPacket[] newArray(int size) {
            return new AuthPacket[size];
        }
    };

}
