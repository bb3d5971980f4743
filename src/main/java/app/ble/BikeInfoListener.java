/*
 * Receives the log text that BikeClient posts on the main thread.
 */
package app.ble;

public interface BikeInfoListener {

    void onInfo(String msg);
}
