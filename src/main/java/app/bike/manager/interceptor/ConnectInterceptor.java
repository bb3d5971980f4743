package app.bike.manager.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import app.bike.manager.BikeManager;
import app.bike.protocol.CommandFactory;
import app.bike.protocol.PayloadCodec;
import app.config.callback.ResultCallback;
import app.core.Command;
import app.core.Payload;

/**
 * One command to the bike. It is sent with the next sequence id; the bike acks it within 3 s or
 * it is sent again (3 times at most), and its reply (same command code, with a result item) must
 * come within 10 s. Results: 0 ok, -3000 - n when the bike answers result n, -2 timeout, -1004
 * link lost, -3 cancelled, or the write's error code.
 */
public abstract class ConnectInterceptor implements Handler.Callback {

    /** Item of a reply holding the bike's result byte, 0 = done. */
    public static final int KEY_RESULT = 0x02;
    /** Item holding a state frame, see ResponseParser.fillFrame. */
    public static final int KEY_STATE = 0x85;

    public static final int MSG_ACK = 1;
    public static final int MSG_TIMEOUT = 2;

    public List<ResultCallback> callbacks = new ArrayList<>();
    /**
     * Timers fire on the main thread, the same thread BleGatt delivers its callbacks on.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public BikeManager manager;
    public Command command;
    /**
     * At most 3 resends, so a command is written at most 4 times.
     */
    public int resent;
    /**
     * Guards finish so it runs once; a late timer, ack or reply after that does nothing.
     */
    public boolean finished;

    /**
     * Adds a callback; each one added hears the result.
     */
    public void setCallback(ResultCallback callback) {
        callbacks.add(callback);
    }

    public abstract Command buildCommand();

    /**
     * Called with the bike's reply to this command.
     */
    public void onReply(Command reply) {
        finish(toResultCode(reply));
    }

    public void begin(BikeManager manager, byte sequenceId) {
        this.manager = manager;
        command = buildCommand();
        // The sequence id travels in the header's reserved byte, which the manager uses to match
        // acks.
        command.getHeader().reserved = sequenceId;
        // The 10 s reply timer starts with the first send; resends do not restart it.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 10 * 1000);
        send();
    }

    public void send() {
        // Every send restarts the 3 s ack timer.
        handler.removeMessages(MSG_ACK);
        handler.sendEmptyMessageDelayed(MSG_ACK, 3 * 1000);
        manager.write(command.toBytes(), this);
    }

    public void onWritten(int code) {
        if (code != 0) {
            // 0 means the write succeeded; any other code ends the command at once.
            finish(PayloadCodec.toErrorCode(code));
        }
    }

    /**
     * A refused ack (the bike found the frame broken) sends the command again at once.
     */
    public void onAck(boolean refused) {
        handler.removeMessages(MSG_ACK);
        if (refused) {
            resend();
        }
    }

    public boolean matches(Command reply) {
        return command != null && CommandFactory.sameType(reply, command)
                && CommandFactory.containsCode(reply, KEY_RESULT);
    }

    public void resend() {
        // Example with no acks at all: resends go out at 3, 6 and 9 s, and the 10 s timer then
        // ends the command with -2.
        if (resent < 3) {
            resent++;
            send();
        } else {
            finish(-2);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_ACK) {
            resend();
        } else if (msg.what == MSG_TIMEOUT) {
            finish(-2);
        }
        return true;
    }

    public void finish(int code) {
        if (finished) {
            return;
        }
        finished = true;
        // A null token removes both timers.
        handler.removeCallbacksAndMessages(null);
        for (ResultCallback callback : callbacks) {
            callback.onResult(code);
        }
        // manager is null for a command that never began.
        if (manager != null) {
            manager.onFinished(this);
        }
    }

    public static int toResultCode(Command reply) {
        Byte[] result = reply.getPayload().getValue(KEY_RESULT);
        // A missing or empty result counts as 0xFF, giving -3255. A result of 5 gives -3005.
        int value = result == null || result.length == 0 ? 0xFF : result[0] & 0xFF;
        return value == 0 ? 0 : -3000 - value;
    }
}
