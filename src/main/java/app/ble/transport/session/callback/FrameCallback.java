package app.ble.transport.session.callback;

import app.ble.data.BikeState;

/**
 * Gets the bike state that came with a successful pairing.
 */
public interface FrameCallback {
    /**
     * Called before the pair result callbacks, and only when pairing succeeded.
     */
    void onFrame(BikeState state);
}
