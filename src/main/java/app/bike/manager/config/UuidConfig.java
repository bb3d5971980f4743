package app.bike.manager.config;

import java.util.UUID;

/**
 * GATT service of the bike: commands are written to writeUuid, replies come as notifications of
 * notifyUuid, switched on through its descriptorUuid.
 */
public class UuidConfig {
    /**
     * The 16-bit ids are placed in the Bluetooth base UUID.
     */
    public UUID serviceUuid = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public UUID notifyUuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public UUID writeUuid = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor. Writing it switches
     * notifications on or off.
     */
    public UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
