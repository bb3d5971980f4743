/*
 * Common scan contract; ScannerFactory picks the implementation by platform version.
 */
package app.ble.scan;

public interface Scanner {
    void start(ScanListener listener, long timeout);

    boolean isScanning();

    void stop();
}
