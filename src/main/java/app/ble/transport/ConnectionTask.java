package app.ble.transport;

/**
 * A connection attempt that can be called off.
 */
public class ConnectionTask {

    /**
     * Only a flag; the code running the attempt has to check it.
     */
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
