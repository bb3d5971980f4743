/*
 * Returns the BluetoothLeScanner-based scanner on Lollipop or later, and the startLeScan-based one
 * otherwise.
 */
package app.ble.scan;

import android.os.Build;

public class ScannerFactory {

    public static Scanner createScanner() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new LollipopScanner() : new LegacyScanner();
    }

}
