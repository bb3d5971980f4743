/*
 * Decodes the bytes of a bike status frame into a BikeState and its ControllerState. fillFrame
 * walks the frame as consecutive fixed-size slices and hands each slice to its own parser, and
 * parsing stops at the first slice that does not fit. Multi-byte numbers are read as unsigned
 * big-endian values through parseHex. Single status bytes are expanded into eight 0/1 flags,
 * lowest bit first.
 */
package app.bike.protocol;

import app.ble.data.BikeState;
import app.ble.data.ControllerState;
import app.ble.util.ByteUtil;

import java.util.Arrays;

/**
 * 解析返回的数据到实体
 */

public class ResponseParser {

    /**
     * Returns 1 when every bit of the mask is set in b, else 0; for example, b 0x05 with bit 4
     * gives 1.
     */
    public static int testBit(Byte b, int bit) {
        return (b & bit) == bit ? 1 : 0;
    }

    /**
     * Reads the bytes as one unsigned big-endian number through their hex text; for example,
     * {0x01, 0x2C} gives 300, and a value above Integer.MAX_VALUE makes parseInt throw.
     */
    public static int parseHex(byte[] value) {
        return Integer.parseInt(ByteUtil.bytesToHexString(value).replace(" ", ""), 16);
    }

    /**
     * 填充返回的帧数据
     */
    public static void fillFrame(BikeState state, byte machineVersion, Byte[] raw) {
        // Null or empty frames leave state untouched, raw data included.
        if (raw == null || raw.length == 0)
            return;

        // Stored even when the frame is too short for any field, so the unparsed bytes stay
        // available.
        state.setRawData(raw);
        int start = 0, end = 0;
        // Offsets advance by each field's size even when a field is skipped; because the ends only
        // grow, once one check fails every later field is skipped too.
        end = start + 10;
        if (raw.length >= end) {
            // 10个字节，仪表编号
            setStringValue(state, Arrays.copyOfRange(raw, start, end));
        }
        start = end;

        end = start + 3;
        if (raw.length >= end) {
            // 3个字节，4g信号
            setIntArrayValue(state, Arrays.copyOfRange(raw, start, end));
        }
        start = end;

        end = start + 2;
        if (raw.length >= end) {
            // 2个字节，电池电压
            parseScaledValue(state, machineVersion, Arrays.copyOfRange(raw, start, end));
        }
        start = end;

        // Starts at offset 15, so a frame needs at least 23 bytes to reach this field.
        end = start + 8;
        if (raw.length >= end) {
            // 8个字节，设备状态
            fillStatusBits(state, Arrays.copyOfRange(raw, start, end));
        }
        start = end;

        // Needs 36 bytes in total, and any bytes past 36 are ignored.
        end = start + 13;
        if (raw.length >= end) {
            // 13个字节，主控器
            parseStatusFrame(state, Arrays.copyOfRange(raw, start, end));
        }
    }

    /**
     * 解析系统状态位
     *
     * @param b 字节
     */
    public static void fillBitFlags(BikeState state, Byte b) {
        // Bit 0, the least significant, lands in bits[0]; for example, 0x81 gives 1,0,0,0,0,0,0,1.
        int[] bits = new int[8];
        int i = 0;
        bits[i++] = testBit(b, 1 << 0);
        bits[i++] = testBit(b, 1 << 1);
        bits[i++] = testBit(b, 1 << 2);
        bits[i++] = testBit(b, 1 << 3);
        bits[i++] = testBit(b, 1 << 4);
        bits[i++] = testBit(b, 1 << 5);
        bits[i++] = testBit(b, 1 << 6);
        bits[i] = testBit(b, 1 << 7);

        state.setSystemState(bits);
    }

    /**
     * 设备状态：8个字节
     *
     * @param raw 原数据
     */
    public static void fillStatusBits(BikeState state, Byte[] raw) {
        // Slices of 2, 1, 2 and 3 bytes at offsets 0, 2, 3 and 5 become four base-station numbers;
        // if parsing fails, the error is printed and the base-station values are not set.
        if (raw == null || raw.length != 8)
            return;

        try {
            byte[] data = ByteUtil.unbox(raw);
            byte[] x1 = ByteUtil.subBytes(data, 0, 2);
            byte[] x2 = ByteUtil.subBytes(data, 2, 1);
            byte[] x3 = ByteUtil.subBytes(data, 3, 2);
            byte[] x4 = ByteUtil.subBytes(data, 5, 3);
            state.setBaseStation(new int[]{
                    parseHex(x1),
                    parseHex(x2),
                    parseHex(x3),
                    parseHex(x4)
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充状态数据
     *
     * @param b    字节数据
     * @param bits 需要填充的8位状态
     */
    public static void collectBits(Byte b, int[] bits) {
        // Writes into the caller's array, which needs at least 8 slots, in the same low-to-high
        // order as fillBitFlags.
        int i = 0;
        bits[i++] = testBit(b, 1 << 0);
        bits[i++] = testBit(b, 1 << 1);
        bits[i++] = testBit(b, 1 << 2);
        bits[i++] = testBit(b, 1 << 3);
        bits[i++] = testBit(b, 1 << 4);
        bits[i++] = testBit(b, 1 << 5);
        bits[i++] = testBit(b, 1 << 6);
        bits[i++] = testBit(b, 1 << 7);
    }

    /**
     * 解析2字节整数数值,输出单位后加载
     *
     * @param raw 原数据
     */
    public static void parseScaledValue(BikeState state, byte version, Byte[] raw) {
        int value = 0;
        try {
            value = parseHex(ByteUtil.unbox(raw));
            // Machine version 2 and above is scaled by ten, so raw 0x0190 (400) is stored as 4000;
            // when parsing fails, 0 is stored.
            if (version >= 2) {
                value *= 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 电瓶电压
        state.setBattery(value);
    }

    /**
     * 主控数据包：13字节，依次为里程数、单次里程、车速、错误码、电量、电流、剩余电量
     *
     * @param raw 原数据
     */
    public static void parseStatusFrame(BikeState state, Byte[] raw) {
        // Only an exact 13-byte block is parsed, which is the size fillFrame passes.
        if (raw == null || raw.length != 13)
            return;

        ControllerState controllerState = state.getControllerState();
        controllerState.setRawData(raw);
        // Fields are read back to back: total mileage at offset 0, trip at 2, speed at 4, error
        // byte at 6, voltage at 7, current at 9 and remaining charge at 11.
        int start = 0, end = 0;
        byte[] data = ByteUtil.unbox(raw);

        // 2个字节，总里程
        end = start + 2;
        controllerState.setTotalMillage(parseHex(Arrays.copyOfRange(data, start, end)));
        start = end;

        // 2个字节，单次里程
        end = start + 2;
        controllerState.setSingleMillage(parseHex(Arrays.copyOfRange(data, start, end)));
        start = end;

        // 2个字节，车身速度
        end = start + 2;
        controllerState.setSpeed(parseHex(Arrays.copyOfRange(data, start, end)));
        start = end;

        // 1个字节，错误码,最后一位
        end = start + 1;
        // The error byte is expanded in place into the controller's existing errCode array rather
        // than replacing it.
        collectBits(raw[start], controllerState.getErrCode());
        start = end;

        // 2个字节，当前电压
        end = start + 2;
        controllerState.setVoltage(parseHex(Arrays.copyOfRange(data, start, end)));
        start = end;

        // 2个字节，当前电流
        end = start + 2;
        controllerState.setElectricCurrent(parseHex(Arrays.copyOfRange(data, start, end)));
        start = end;

        // 2个字节，剩余电量
        end = start + 2;
        controllerState.setBattery(parseHex(Arrays.copyOfRange(data, start, end)));
    }

    /**
     * Parses the bytes as one unsigned number into the device fault code; when parsing fails, the
     * error is printed and 0 is stored.
     */
    public static void parseIntValue(BikeState state, Byte[] raw) {
        int value = 0;
        try {
            value = parseHex(ByteUtil.unbox(raw));
        } catch (Exception e) {
            e.printStackTrace();
        }
        state.setDeviceFaultCode(value);
    }

    /**
     * 填充字符串
     *
     * @param raw 原数据
     */
    public static void setStringValue(BikeState state, Byte[] raw) {
        // The machine id is stored as the hex text of its bytes, not as decoded characters.
        state.setMachineId(ByteUtil.boxedBytesToHexString(raw));
    }

    /**
     * 填充int数组值
     *
     * @param raw 原数据
     */
    public static void setIntArrayValue(BikeState state, Byte[] raw) {
        if (raw == null || raw.length != 3)
            return;
        int[] values = new int[3];
        try {
            for (int i = 0; i < raw.length; i++) {
                // Each signal byte is kept signed, so 0xF0 is stored as -16.
                values[i] = raw[i].intValue();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        state.setSignal(values);
    }
}
