/*
 * Extends the result callback with one argument-free readiness notification.
 */
package app.protocol.callback;

public interface ReadyListener extends ResultListener {

    void onReady();

}
