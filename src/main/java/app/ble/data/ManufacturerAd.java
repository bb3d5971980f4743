/*
 * Decodes a 12-byte manufacturer-specific advertisement payload into ids, a machine id string and
 * version numbers. Any other input leaves the defaults: one-byte zero arrays, an empty machine id
 * and zero versions.
 */
package app.ble.data;

import android.text.TextUtils;

import java.util.Arrays;

import app.ble.util.ByteUtil;

public class ManufacturerAd {
    public byte[] manuId = new byte[1];
    public byte[] maskId = new byte[1];
    public String machineId = "";
    public byte[] reverse = new byte[1];
    public int hardwareVersion;
    public int softwareVersion;
    public int type;

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setManuId(byte[] manuId) {
        this.manuId = manuId;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setSoftwareVersion(int softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setMaskId(byte[] maskId) {
        this.maskId = maskId;
    }

    public int getSoftwareVersion() {
        return softwareVersion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReverse(byte[] reverse) {
        this.reverse = reverse;
    }

    @Override
    public String toString() {
        return "ManufacturerAd{" +
                "manuId=" + Arrays.toString(manuId) +
                ", maskId=" + Arrays.toString(maskId) +
                ", machineId='" + machineId + '\'' +
                ", reverse=" + Arrays.toString(reverse) +
                ", hardwareVersion=" + hardwareVersion +
                ", softwareVersion=" + softwareVersion +
                ", type=" + type +
                '}';
    }

    /**
     * Byte layout: 0 is manuId, 1 is maskId, 2 through 7 hold the machine id, 8 is reverse, 9 is
     * the hardware version, 10 the software version and 11 the type.
     */
    public static ManufacturerAd parse(byte[] data) {
        ManufacturerAd med = new ManufacturerAd();

        // A null or wrong-length payload returns the default instance instead of throwing.
        if (data == null || data.length != 12) return med;

        med.setManuId(new byte[]{data[0]});
        med.setMaskId(new byte[]{data[1]});

        // Six bytes are converted to hex, and the result is cut to its first 9 characters when it
        // is at least that long.
        String machine = ByteUtil.bytesToHexString(Arrays.copyOfRange(data, 2, 8));
        if (!TextUtils.isEmpty(machine) && machine.length() >= 9) {
            machine = machine.substring(0, 9);
        }
        med.setMachineId(machine);

        med.setReverse(new byte[]{data[8]});

        // Each byte is sign-extended to int, so a byte of 0xFF is stored as -1.
        med.setHardwareVersion(data[9]);
        med.setSoftwareVersion(data[10]);
        med.setType(data[11]);

        return med;
    }
}
