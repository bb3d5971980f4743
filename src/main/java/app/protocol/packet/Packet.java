/*
 * Holds the shared state of framed packets: the raw frame bytes, their count and an optional
 * payload. It also provides the two-byte magic, a length reader and the XOR checksum. Subclasses
 * supply getType, which both encoding and the checksum use. Payload and packet round-trip through
 * Parcel, with fields written and read in the same order.
 */
package app.protocol.packet;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.protocol.link.core.util.ByteUtils;

public abstract class Packet implements Parcelable {

    public int size = 0;
    public byte[] data;
    public Payload payload;

    public static class Header {

        public static byte[] magic = new byte[]{0x67, 0x74};

    }

    public static class Payload implements Parcelable {

        public byte[] bytes;

        public Payload(byte[] bytes) {
            this.bytes = bytes;
        }

        public Payload(Parcel in) {
            this.bytes = in.createByteArray();
        }

        public int getLength() {
            return this.bytes.length;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByteArray(this.bytes);
        }

        public static final Parcelable.Creator<Payload> CREATOR = new Parcelable.Creator<Payload>() {
            @Override
            public Payload createFromParcel(Parcel in) {
                return new Payload(in);
            }

            @Override
            public Payload[] newArray(int size) {
                return new Payload[size];
            }
        };
    }

    /**
     * There is no bounds check, so data must hold at least three bytes.
     */
    public static int readLength(byte[] data) {
        return ByteUtils.toInt(data[2]);
    }

    /**
     * Requires at least five bytes, the size of a payload-less frame, before comparing the two
     * magic bytes.
     */
    public static boolean hasMagic(byte[] data) {
        return data != null && data.length >= 5 &&
                data[0] == Header.magic[0] && data[1] == Header.magic[1];
    }

    public Packet() {
    }

    public Packet(Parcel in) {
        this.size = in.readInt();
        this.data = in.createByteArray();
        this.payload = in.readParcelable(Payload.class.getClassLoader());
    }

    /**
     * Returns the stored array itself, not a copy, so changes to it alter the packet's frame.
     */
    public byte[] getData() {
        return data;
    }

    public abstract byte getType();

    /**
     * XOR of the type and every payload byte, e.g. type 0x84 with payload 0xF0 gives 0x74. With no
     * payload it is the type itself, and if concat throws, the error is logged and 0 is returned.
     */
    public byte computeChecksum() {
        byte checksum = 0;
        if (payload == null) {
            checksum = getType();
        } else {
            try {
                // XOR over the type byte followed by the payload bytes
                byte[] bytes = ByteUtils.concat(getType(), payload.bytes);
                for (byte b : bytes) {
                    checksum ^= b;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("robin", "^^^^^:" + exception.toString());
            }
        }
        return checksum;
    }

    public int getSize() {
        return size;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeByteArray(this.data);
        dest.writeParcelable(payload, flags);
    }
}
