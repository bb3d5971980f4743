package app.core;

import android.text.TextUtils;

import app.bike.manager.config.BikeConfig;
import app.bike.manager.config.UuidConfig;
import app.ble.data.ManufacturerAd;

/**
 * Protocol settings. BikeSdk copies the four options of BleConfig into checksumKey.
 */
public class ProtocolConfig {

    /**
     * This is global: every Command.parse reads it, so a change applies to frames parsed
     * afterwards.
     */
    public static int[] checksumKey = {0, 0, 0, 0};

    public static class ConfigMatcher {

        /**
         * A bike advert carries a machine id; anything else cannot be served and throws.
         */
        public static BikeConfig match(ManufacturerAd ad) {
            // A null or empty machine id is rejected.
            if (TextUtils.isEmpty(ad.getMachineId())) {
                throw new IllegalArgumentException("no bike advertisement: " + ad);
            }
            // The cast keeps only the low eight bits of the hardware version.
            return new BikeConfig(new UuidConfig(), (byte) ad.getHardwareVersion());
        }
    }
}
