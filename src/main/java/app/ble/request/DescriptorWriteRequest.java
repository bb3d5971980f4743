/*
 * Writes a descriptor, found by service, characteristic and descriptor UUIDs, with an enable flag,
 * then waits up to three seconds for the write callback. Status 0 ends it with 0, and any other
 * status or a rejected write ends it with -1.
 */
package app.ble.request;

import android.bluetooth.BluetoothGattDescriptor;

import app.ble.callback.DescriptorWriteCallback;

import java.util.UUID;

public class DescriptorWriteRequest extends BaseRequest implements DescriptorWriteCallback {
	
	public UUID serviceUuid;
	public UUID characteristicUuid;
	public UUID descriptorUuid;
	public boolean enable;
	
	public DescriptorWriteRequest(RequestCallback callback,
                                  UUID serviceUuid,
                                  UUID characteristicUuid,
                                  UUID descriptorUuid,
                                  boolean enable) {
		super(callback);
		this.serviceUuid = serviceUuid;
		this.characteristicUuid = characteristicUuid;
		this.descriptorUuid = descriptorUuid;
		this.enable = enable;
	}

	@Override
    public int timeout() {
		return 3 * 1000;
	}
	
	@Override
	public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
		cancelTimeout();
		finish(status == 0 ? 0 : -1);
	}

	@Override
    public void execute() {
		// The timeout is armed only when the write was accepted, so a rejected write finishes at
		// once without one.
		if (!gatt.writeDescriptor(serviceUuid, characteristicUuid, descriptorUuid, enable)) {
			finish(-1);
		} else {
			scheduleTimeout();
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

}
