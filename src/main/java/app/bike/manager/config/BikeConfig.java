package app.bike.manager.config;

/**
 * What a bike's advert resolves to: its GATT uuids and its machine version.
 */
public class BikeConfig {

    public UuidConfig uuid;
    /**
     * Version passed to ResponseParser.fillFrame for decoding state frames.
     */
    public byte version;

    public BikeConfig(UuidConfig uuid, byte version) {
        this.uuid = uuid;
        this.version = version;
    }

    public UuidConfig getUuid() {
        return uuid;
    }

    public byte getVersion() {
        return version;
    }
}
