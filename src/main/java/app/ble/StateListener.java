/*
 * Callback that receives integer state codes from BikeClient on the main thread.
 */
package app.ble;

public interface StateListener {
    void onState(int state);
}
