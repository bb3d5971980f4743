package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Holds the application context and answers whether BLE can be used.
 */
public class BleUtil {

    public static Context context;

    public static void init(Context context) {
        // The application context is stored so the static field holds no Activity.
        BleUtil.context = context.getApplicationContext();
    }

    /**
     * BLE needs API 18, an initialised context and the BLE feature.
     */
    public static boolean isAvailable() {
        // JELLY_BEAN_MR2 is API 18, the first level with the BLE APIs.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * True when an adapter exists and Bluetooth is switched on.
     */
    public static boolean isReady() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static BluetoothAdapter getAdapter() {
        if (context != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                return manager.getAdapter();
            }
        }
        // Used when there is no context or no manager. It may be null on devices without
        // Bluetooth.
        return BluetoothAdapter.getDefaultAdapter();
    }
}
