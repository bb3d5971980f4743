/*
 * Serialises a command code and a list of key/length/value items to bytes, and splits received
 * bytes back into them. Command.parse turns the exceptions thrown by parse into a null frame.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ble.util.ByteUtil;

/**
 * Payload: command code, one 0x00 byte, then items of key (1 byte), length (2 bytes, big endian)
 * and value.
 */
public class Payload {

    public byte code;
    public List<Item> items = new ArrayList<>();

    public void setCode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public void addItems(Item... items) {
        for (Item item : items) {
            this.items.add(item);
        }
    }

    public Item[] getItems() {
        return items.toArray(new Item[0]);
    }

    /**
     * The value of the first item with this key, or null.
     */
    public Byte[] getValue(int key) {
        for (Item item : items) {
            // Keys are compared unsigned, so key 0xF0 matches an item whose code is stored as the
            // byte -16.
            if ((item.code & 0xff) == key) {
                return item.value;
            }
        }
        return null;
    }

    /**
     * Serialises the whole payload on every call to get its size.
     */
    public int getLength() {
        return toBytes().length;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(code);
        out.write(0);
        for (Item item : items) {
            int len = item.value == null ? 0 : item.value.length;
            out.write(item.code);
            // write(int) keeps only the low eight bits, so these two calls give the big-endian
            // length. A null value is written with length 0 and no value bytes.
            out.write(len >> 8);
            out.write(len);
            if (len > 0) {
                byte[] value = ByteUtil.unbox(item.value);
                out.write(value, 0, len);
            }
        }
        return out.toByteArray();
    }

    /**
     * Throws IllegalArgumentException when the bytes do not split into whole items.
     */
    public static Payload parse(byte[] data) {
        if (data.length < 2) {
            throw new IllegalArgumentException("payload too short");
        }
        Payload payload = new Payload();
        payload.setCode(data[0]);
        // The second byte is skipped without being checked.
        int i = 2;
        while (i < data.length) {
            if (i + 3 > data.length) {
                throw new IllegalArgumentException("item header cut at " + i);
            }
            int len = ((data[i + 1] & 0xFF) << 8) | (data[i + 2] & 0xFF);
            // Example: 05 00 01 00 02 AA BB gives code 5 and one item, key 1 with value AA BB. i
            // moves from 2 to 7, which is the data length, so the loop ends.
            if (i + 3 + len > data.length) {
                throw new IllegalArgumentException("item value cut at " + i);
            }
            payload.addItems(new Item(data[i], ByteUtil.box(ByteUtil.subBytes(data, i + 3, len))));
            i += 3 + len;
        }
        return payload;
    }

    public static class Item {

        public byte code;
        public Byte[] value;

        public Item(byte code, Byte[] value) {
            this.code = code;
            this.value = value;
        }
    }
}
