/*
 * Connects to a device and retries: a disconnected event or a non-success status triggers another
 * connect until maxRetries extra attempts are used, then it finishes with -1. A success status
 * cancels the 7-second timeout and finishes with 0; the timeout itself still ends it with -3
 * through the base class.
 */
package app.ble.request;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import app.ble.callback.PairResultCallback;
import app.ble.callback.StatusCallback;
import app.ble.log.Logger;

public class ConnectRequest extends BaseRequest implements PairResultCallback, StatusCallback {
	
	public BluetoothDevice device;

    public int retries;
	public int maxRetries;
	
	public ConnectRequest(BluetoothDevice device, RequestCallback callback, int maxRetries) {
		super(callback);
		this.maxRetries = maxRetries;
		this.device = device;
	}

	@Override
    public int timeout() {
		return 5 * 1000 + 2 * 1000;
	}

	@Override
	public void onPairResult(int result, int events) {
		// Only the second argument is checked; the first value is ignored.
		if (events == BluetoothGatt.STATE_DISCONNECTED) {
			tryReconnect();
		}
	}

    @Override
    public void onStatus(final int status) {
        // Posted to the main looper so retries and finish run on the same thread as the timeout
        // handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    tryReconnect();
                } else {
                    cancelTimeout();
                    finish(0);
                }
            }
        });
    }

    @Override
	public void unregister() {
		gatt.getCallbacks().removeCallback((PairResultCallback) this);
        gatt.getCallbacks().removeCallback((StatusCallback) this);
	}

	@Override
	public void register() {
		super.register();
		gatt.getCallbacks().addCallback((PairResultCallback) this);
        gatt.getCallbacks().addCallback((StatusCallback) this);
	}

	@Override
	public void execute() {
		connect();
		scheduleTimeout();
	}
	
	public final void connect() {
		gatt.connect(device, false);
	}
	
	public final void tryReconnect() {
        Logger.log("ConnectRequest", "tryReconnect");
		// With maxRetries 2, the first two failures reconnect and the third finishes with -1;
		// retries counts reconnects, not the first connect.
		if (retries < maxRetries) {
			connect();
			retries++;
		} else {
			finish(-1);
		}
	}

}
