/*
 * Extends the result callback with text messages delivered through onMessage.
 */
package app.protocol.callback;

public interface MessageListener extends ResultListener {

    /**
     * @param message message
     */
    void onMessage(String message);

}
