package app.ble.transport.session.handler;

import app.bike.manager.interceptor.ConnectInterceptor;
import app.bike.protocol.CommandFactory;
import app.ble.data.BikeState;
import app.ble.transport.session.callback.FrameCallback;
import app.config.callback.ResultCallback;
import app.core.Command;

/**
 * Pairs with the bike: type 0x02, code 0x01, item 0x01 = the 32-byte key. The reply carries the
 * result and, when paired, the bike state (filled by the manager) that goes to the frame callback.
 */
public class PairHandler extends ConnectInterceptor {

    public static final int TYPE = 0x02;
    public static final byte CODE = 0x01;
    public static final byte KEY_PAIR = 0x01;

    public FrameCallback frameCallback;
    public Byte[] key;
    /**
     * BikeManager fills its own state from the reply before calling onReply, so if this is that
     * same object, it is up to date by then.
     */
    public BikeState state;

    public PairHandler(ResultCallback callback, FrameCallback frameCallback, Byte[] key, BikeState state) {
        setCallback(callback);
        this.frameCallback = frameCallback;
        this.key = key;
        this.state = state;
    }

    @Override
    public Command buildCommand() {
        return CommandFactory.buildCommand(TYPE, CODE, KEY_PAIR, key);
    }

    @Override
    public void onReply(Command reply) {
        int code = toResultCode(reply);
        // The frame callback runs only on success, and before the result callbacks hear 0.
        if (code == 0 && frameCallback != null) {
            frameCallback.onFrame(state);
        }
        finish(code);
    }
}
