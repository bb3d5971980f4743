package app.ble.callback;

/**
 * Single-status listener; ConnectRequest finishes on GATT success and retries on any other status.
 */
public interface StatusCallback {
    void onStatus(int status);
}
