/*
 * Standalone callback with one argument-free event method, unrelated to ResultListener.
 */
package app.protocol.callback;

public interface Listener {

    void onEvent();

}
