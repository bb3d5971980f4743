package app.protocol.sdk.ble.auth;

/**
 * What the device sends with -22 for the second auth step: its chain session (4 bytes) and
 * session key (6 bytes).
 */
public class AuthInfo {

    public byte[] authKey;
    public byte[] authCode;

    /**
     * The arrays are kept as passed, with no copy and no length check, and both fields stay public
     * and mutable.
     */
    public AuthInfo(byte[] authKey, byte[] authCode) {
        this.authKey = authKey;
        this.authCode = authCode;
    }

    public byte[] getAuthKey() {
        return authKey;
    }

    public byte[] getAuthCode() {
        return authCode;
    }
}
