/*
 * Converts between raw protocol values and text. It maps low-level result codes to the codes
 * reported to callers, turns spaced or unspaced hex strings into boxed bytes, and substitutes
 * characters through charTable to encode or decode a machine id. bytesToText chains advertisement
 * parsing, manufacturer-data parsing and decoding of that machine id.
 */
package app.bike.protocol;

import android.text.TextUtils;

import app.ble.data.AdvertisementData;
import app.ble.data.ManufacturerAd;
import app.ble.util.ByteUtil;

/**
 * payload和object互转工具类
 */
public class PayloadCodec {

    /**
     * Substitution table shared by encodeText and decodeText; a character's position in the table
     * plus 42 gives the plain character.
     */
    public static char[] charTable = new char[]{'5', 'A', '2', 'B', '3', 'C', '6', 'D',
            '9', 'E', '8', 'F', '7', '4', '1', '0'};

    /**
     * Unlisted codes, positive ones included, collapse to -1, while 0 stays 0, so success passes
     * through unchanged.
     */
    public static int toErrorCode(int code) {
        switch (code) {
            case 0:
                return 0;
            case -3:
                return -2;
            case -4:
                return -1002;
            case -5:
                return -1001;
            case -6:
                return -1004;
            default:
                return -1;
        }
    }


    /**
     * 解析长命令
     */
    public static String decodeText(String cmd) {
        StringBuilder cmdString = new StringBuilder();
        if (cmd == null || cmd.length() == 0) {
            return null;
        }
        int len = cmd.length();
        // Inputs longer than 95 characters are rejected with null, as are null and empty strings.
        if (len > 95) {
            return null;
        }
        for (int i = 0; i < len; i++) {
            int j = 0;
            for (j = 0; j < 95; j++) {
                if (cmd.charAt(i) == charTable[j])
                    break;
            }
            // The index of the matching table entry plus 42 gives the plain character; for
            // example, index 0 yields '*'.
            cmdString.append((char) (j + 42));
        }
        return cmdString.toString();
    }

    public static String bytesToText(byte[] payload) {
        String cmd = "";
        // Any parse failure is swallowed and leaves the empty string; an empty machine id gives
        // null from decodeText instead.
        try {
            AdvertisementData data = AdvertisementData.parse(payload);
            ManufacturerAd _ad = ManufacturerAd.parse(data.getManufacturerData());
            cmd = PayloadCodec.decodeText(_ad.getMachineId());
        } catch (Exception e) {
        }
        return cmd;
    }

    /**
     * 将十六进制字符串转换为字节数组，转换时每两个十六进制位之间以空格分隔
     *
     * @param raw 16进制数据
     * @param len 字节数
     */
    public static Byte[] hexToBytes(String raw, int len) {
        // count is the expected number of hex digits; for example, len 4 needs 8 digits.
        int count = len << 1; // 每两个16进制位表示一个字节
        if (TextUtils.isEmpty(raw))
            return null;

        Byte[] bytes = new Byte[0];

        raw = raw.replace(" ", "");
        // A wrong digit count returns an empty array, whereas empty raw returns null, so callers
        // must handle both results.
        if (raw.length() != count)
            return bytes;

        StringBuilder b = new StringBuilder();
        // The spaces removed above are put back between each pair; for example, "0A1B" becomes "0A
        // 1B" before it reaches ByteUtil.hexStringToBytes.
        for (int i = 0; i < count; i += 2) {
            b.append(raw.substring(i, i + 2));
            if (i != count - 2) {
                b.append(" ");
            }
        }
        try {
            bytes = ByteUtil.hexStringToBytes(b.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 将一个字符串加密成payload
     */
    public static String encodeText(String cmd) {
        StringBuilder stringBuilder = new StringBuilder();
        if (cmd == null || cmd.length() == 0) {
            return null;
        }
        int len = cmd.length();
        if (len > 95) {
            return null;
        }
        for (int i = 0; i < len; i++) {
            // Each character's code minus 42 indexes charTable, the inverse of decodeText's index
            // plus 42.
            stringBuilder.append(charTable[cmd.charAt(i) - 42]);
        }
        return stringBuilder.toString();
    }

}
