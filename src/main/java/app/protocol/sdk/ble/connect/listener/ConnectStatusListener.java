package app.protocol.sdk.ble.connect.listener;

/**
 * Link changes of one device: 16 connected, 32 disconnected.
 */
public interface ConnectStatusListener {
    /**
     * mac names the device whose link changed, so one listener can serve several devices.
     */
    void onConnectStatusChanged(String mac, int status);
}
