/*
 * Extends the result callback with parsed PacketData values delivered through onPacket.
 */
package app.protocol.callback;

public interface PacketListener extends ResultListener {

    /**
     * @param packet packet
     */
    void onPacket(app.protocol.link.core.model.PacketData packet);

}
