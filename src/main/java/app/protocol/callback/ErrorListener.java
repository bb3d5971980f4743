/*
 * Extends the result callback with a string error notification.
 */
package app.protocol.callback;

public interface ErrorListener extends ResultListener {

    void onError(String error);

}
