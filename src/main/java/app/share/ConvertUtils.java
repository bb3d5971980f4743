package app.share;

import com.google.gson.Gson;

public class ConvertUtils {

    /**
     * This uses a plain new Gson each call, so no custom type adapters apply here.
     */
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Upper-case hex, two digits a byte, e.g. {0x0A, 0x21} gives "0A21"; null gives "".
     */
    public static String toHexString(byte[] bytes) {
        return com.blankj.utilcode.util.ConvertUtils.bytes2HexString(bytes);
    }
}
