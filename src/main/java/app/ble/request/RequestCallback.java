/*
 * Receives a request's single result: 0 on success, negative codes for failure, timeout or
 * unusable Bluetooth.
 */
package app.ble.request;

public interface RequestCallback {
    void onResult(int status);
}
