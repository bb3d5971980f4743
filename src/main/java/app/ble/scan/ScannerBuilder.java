/*
 * Wraps a scan listener in optional decorators: a FilterDecorator when filtering is on and a
 * NonLegacyDecorator when legacy mode is off. Each call wraps the current listener, so call order
 * decides the nesting.
 */
package app.ble.scan;

import app.ble.scan.decorator.FilterDecorator;
import app.ble.scan.decorator.NonLegacyDecorator;

public class ScannerBuilder {
	
	public ScanListener listener;

	public ScannerBuilder(ScanListener listener) {
		this.listener = listener;
	}
	
	public ScannerBuilder withFilter(boolean enable) {
		if (enable) {
			listener = new FilterDecorator(listener);
		}
		return this;
	}
	
	public ScannerBuilder withLegacyMode(boolean enable) {
		if (!enable) {
			listener = new NonLegacyDecorator(listener);
		}
		return this;
	}
	
	public ScanListener build() {
		return listener;
	}

}
