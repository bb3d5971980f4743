package app.protocol.sdk.ble.search.response;

import app.protocol.sdk.ble.search.FoundDevice;

/**
 * A search ends with onSearchStopped (time up) or onSearchCanceled (stopSearch).
 */
public interface SearchListener {
    void onSearchStarted();

    void onSearchStopped();

    void onSearchCanceled();

    /**
     * The FoundDevice carries the device, its rssi and its raw advert bytes.
     */
    void onDeviceFounded(FoundDevice device);
}
