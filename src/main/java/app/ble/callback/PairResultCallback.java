/*
 * Two-int listener; ConnectRequest retries only when the second int equals the disconnected state.
 */
package app.ble.callback;

public interface PairResultCallback {
    void onPairResult(int status, int errorCode);
}
