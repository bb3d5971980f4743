/*
 * Defines the ECU client's result codes as negative ints, with 0 for success. getMessage turns any
 * code into the Chinese text shown to the user.
 */
package app.protocol.sdk.ble;

/**
 * Result codes of the ECU client. Codes below -16 are the device's own answers (FramedPacket).
 */
public class ErrorCodes {

    public static final int SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int TIMEOUT = -3;
    public static final int BLE_NOT_AVAILABLE = -4;
    public static final int BLUETOOTH_OFF = -5;
    public static final int NOT_CONNECTED = -6;
    public static final int AUTH_NEXT_STEP = -22;

    public static String getMessage(int code) {
        switch (code) {
            case SUCCESS:
                return "成功";
            case REQUEST_FAILED:
                return "请求失败";
            case TIMEOUT:
                return "请求超时";
            case BLE_NOT_AVAILABLE:
                return "设备不支持蓝牙BLE";
            case BLUETOOTH_OFF:
                return "蓝牙未开启";
            case NOT_CONNECTED:
                return "设备未连接";
            case AUTH_NEXT_STEP:
                return "需要二次鉴权";
            // Any other code, including the device's own answers below -16, gets a generic text
            // with the number appended, e.g. -30 gives that text followed by -30.
            default:
                return "设备返回错误 " + code;
        }
    }
}
