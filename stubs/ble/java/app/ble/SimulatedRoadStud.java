// Stand-in for a road stud (the BLE beacon in a parking point's ground marking), on Robolectric's
// Bluetooth shadows.
package app.ble;

import app.bike.protocol.PayloadCodec;
import app.ble.util.ByteUtil;

/**
 * A road stud: it only advertises. Its 8-byte manufacturer data carries the stud's code, encrypted
 * as bike numbers are, in hex characters 2..10, and its type ("21" or "25" for a stud) in 14..15.
 */
public class SimulatedRoadStud extends SimulatedPeripheral {

    public final String code;
    public String type = "21";

    public SimulatedRoadStud(String address, String code) {
        super(address, "STUD", SimulatedBike.UUIDS.serviceUuid, SimulatedBike.UUIDS.writeUuid,
                SimulatedBike.UUIDS.notifyUuid, SimulatedBike.UUIDS.descriptorUuid);
        this.code = code;
    }

    @Override
    protected void onData(byte[] chunk) {
    }

    public byte[] scanRecord() {
        String hex = "01" + PayloadCodec.encodeText(code) + "000" + type;
        return scanRecord("STUD", ByteUtil.unbox(PayloadCodec.hexToBytes(hex, 8)));
    }

    public void advertise(int rssi) {
        advertise(rssi, scanRecord());
    }
}
