/*
 * Holds how many times a failed connect is retried. The Builder writes straight into a single
 * ConnectOptions, and build returns that same object.
 */
package app.protocol.sdk.ble.connect.options;

/**
 * How often a failed connect is tried again.
 */
public class ConnectOptions {

    public int retryCount;

    public int getRetryCount() {
        return retryCount;
    }

    public static class Builder {

        public ConnectOptions options = new ConnectOptions();

        public Builder setRetryCount(int retryCount) {
            options.retryCount = retryCount;
            return this;
        }

        public ConnectOptions build() {
            return options;
        }
    }
}
