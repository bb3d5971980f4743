/*
 * Holds the scan times for a device search, and getDuration works out how long the scan actually
 * runs.
 */
package app.protocol.sdk.ble.search;

/**
 * How long a search runs: it ends after scanDuration, and never later than scanTimeout.
 */
public class SearchConfig {

    public int scanDuration;
    public int scanTimeout;

    public long getDuration() {
        // A timeout of 0 or less means only scanDuration counts; e.g. duration 10000 with timeout
        // 5000 gives 5000, and with timeout 0 it gives 10000.
        return scanTimeout > 0 ? Math.min(scanDuration, scanTimeout) : scanDuration;
    }

    public static class Builder {

        public SearchConfig config = new SearchConfig();

        public Builder setScanDuration(int scanDuration) {
            config.scanDuration = scanDuration;
            return this;
        }

        public Builder setScanTimeout(int scanTimeout) {
            config.scanTimeout = scanTimeout;
            return this;
        }

        public SearchConfig build() {
            return config;
        }
    }
}
