/*
 * Sink receiving each formatted text that Logger produces while a listener is set.
 */
package app.ble.log;

public interface LogListener {

    void write(String text);

}
