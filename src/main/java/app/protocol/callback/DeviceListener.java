package app.protocol.callback;

/**
 * Reports device identity fields in addition to generic results.
 */
public interface DeviceListener extends ResultListener {

    /**
     * @param type device type
     * @param vid    vendor id
     * @param pid    product id
     * @param serial serial number
     */
    void onDeviceInfo(String type, String name, int versionCode, String vid, String pid, String serial);

}
