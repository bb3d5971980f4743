/*
 * Base for one BLE operation run on the main looper: begin checks Bluetooth, then registers the
 * request's callbacks and runs execute, and subclasses end it through finish, which reports a
 * result code once. A delayed message 0 acts as the timeout and ends the request with -3, while -4
 * and -5 mark Bluetooth that is unavailable or not ready.
 */
package app.ble.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ble.BleGatt;
import app.ble.BleUtil;
import app.ble.RequestListener;

public abstract class BaseRequest implements Handler.Callback {

    public Handler handler = new Handler(Looper.getMainLooper(), this);

    public BleGatt gatt;
	public RequestListener listener;
    public RequestCallback callback;

    public boolean finished = false;

    public BaseRequest(RequestCallback callback) {
        this.callback = callback;
	}

    public int timeout() {
        return 5 * 1000;
    }

    public void setGatt(BleGatt gatt) {
        this.gatt = gatt;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * The finished flag makes this run once, so a later call, such as a timeout after success, is
     * ignored. Pending messages are dropped before the result is posted.
     */
    public void finish(final int result) {
		if (finished) {
			return;
		}
        finished = true;
		handler.removeCallbacksAndMessages(null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
				listener.onFinished(BaseRequest.this);
				unregister();
			}
		});
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public void register() {
		
	}
	
	public void unregister() {
		
	}
	
	public abstract void execute();

	public void begin() {
		int error = 0;
		if (!BleUtil.isAvailable()) {
			error = -4;
		} else if (!BleUtil.isReady()) {
			error = -5;
		} else {
			register();
			execute();
			return;
		}
		finish(error);
	}

	public void scheduleTimeout() {
        handler.sendEmptyMessageDelayed(0, timeout());
	}

	public void cancelTimeout() {
        handler.removeMessages(0);
	}

	@Override
	public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            finish(-3);
        }
		return true;
	}

}
