package app.ble;

import app.ble.request.BaseRequest;

/**
 * Told when a request has reported its result, so the next one can start.
 */
public interface RequestListener {
    /**
     * BleClient removes the request whether it was running or still queued, then starts the next.
     */
    void onFinished(BaseRequest request);
}
