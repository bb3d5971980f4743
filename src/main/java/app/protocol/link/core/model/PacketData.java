package app.protocol.link.core.model;

/**
 * What a finished connect reports: the device address.
 */
public class PacketData {

    /**
     * This is the address given to connect. Later sends must pass the same one.
     */
    public String mac;

    public PacketData(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
