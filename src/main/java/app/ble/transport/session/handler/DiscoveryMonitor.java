package app.ble.transport.session.handler;

import app.bike.manager.interceptor.ConnectInterceptor;
import app.bike.protocol.CommandFactory;
import app.config.callback.ResultCallback;
import app.core.Command;

/**
 * Unlocks the bike: type 0x03, code 0x01, item 0x01 = {0x01}.
 */
public class DiscoveryMonitor extends ConnectInterceptor {

    public static final int TYPE = 0x03;
    public static final byte CODE = 0x01;
    public static final byte KEY_ACTION = 0x01;

    public DiscoveryMonitor(ResultCallback callback) {
        setCallback(callback);
    }

    @Override
    public Command buildCommand() {
        // The reply is matched by type and a result item; result 0 means the bike unlocked.
        return CommandFactory.buildCommand(TYPE, CODE, KEY_ACTION, new Byte[]{0x01});
    }
}
