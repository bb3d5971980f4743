package app.ble.callback;

/**
 * Listener interface receiving a state value together with a timeout value.
 */
public interface StateCallback {
    void onStateChanged(int state, int timeout);
}
