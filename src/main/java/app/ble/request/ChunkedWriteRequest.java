/*
 * Writes one value to a characteristic as a sequence of chunks of at most 20 bytes, sending the
 * next chunk each time a write callback reports status 0. It finishes with 0 on the callback after
 * the last chunk, and with -1 on an empty value, a rejected write or a nonzero status; the whole
 * sequence shares one timeout.
 */
package app.ble.request;

import android.bluetooth.BluetoothGattCharacteristic;

import app.ble.callback.CharacteristicWriteCallback;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class ChunkedWriteRequest extends BaseRequest implements CharacteristicWriteCallback {
	
	public byte[] value;
	public List<byte[]> chunks;
	public UUID serviceUuid;
	public UUID characteristicUuid;
    public boolean withResponse;
    public int timeoutMs;

	public ChunkedWriteRequest(UUID serviceUuid,
                               UUID characteristicUuid,
                               byte[] value,
                               boolean withResponse,
                               RequestCallback callback) {
        this(serviceUuid, characteristicUuid, value, withResponse, callback, 5 * 1000);
	}

	public ChunkedWriteRequest(UUID serviceUuid,
                               UUID characteristicUuid,
                               byte[] value,
                               boolean withResponse,
                               RequestCallback callback,
                               int timeoutMS) {
		super(callback);
		this.serviceUuid = serviceUuid;
		this.characteristicUuid = characteristicUuid;
		this.value = value;
		this.withResponse = withResponse;
        this.timeoutMs = timeoutMS;
		
		chunks = new LinkedList<byte[]>();
		// A null or empty value ends the request with -1 at construction and leaves chunks empty.
		if (value == null || value.length == 0) {
			finish(-1);
			return;
		}

		splitChunks();
	}

	@Override
    public int timeout() {
		return timeoutMs;
	}
	
	@Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status, byte[] value) {
		if (status == 0) {
			writeNextChunk();
		} else {
			finish(-1);
		}
	}

	@Override
    public void unregister() {
		gatt.getCallbacks().removeCallback(this);
	}

	@Override
    public void register() {
		super.register();
		gatt.getCallbacks().addCallback(this);
	}

	@Override
    public void execute() {
		// The timeout is armed after the first write is issued and is cancelled only once every
		// chunk has been acknowledged.
		writeNextChunk();
		scheduleTimeout();
	}
	
	public final void writeNextChunk() {
		if (chunks.size() == 0) {
			cancelTimeout();
			finish(0);
		} else {
			// Removing the head keeps the list as the chunks still to send, so each callback
			// advances by exactly one.
			byte[] chunk = chunks.remove(0);
			if (!gatt.writeCharacteristic(serviceUuid,
                    characteristicUuid,
                    chunk, withResponse)) {
				finish(-1);
			}
		}
	}
	
	// Splits the value into packets of at most 20 bytes
	public final void splitChunks() {
		int length = value.length;
		int start, end;
		// For 45 bytes the loop takes [0,20) and [20,40), then the tail [40,45) is added; exactly
		// 20 bytes skips the loop and yields one chunk, since the test is strictly greater.
		for (start = 0, end = 0; length - start > 20;) {
			end = start + 20;
			byte[] chunk = Arrays.copyOfRange(value, start, end);
			chunks.add(chunk);
			start = end;
		}
		byte[] chunk = Arrays.copyOfRange(value, start, length);
		chunks.add(chunk);
	}

}
