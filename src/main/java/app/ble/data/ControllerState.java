/*
 * Holds the controller readings for a bike: mileage, speed, voltage, current, battery and error
 * codes, plus the raw bytes they came with. Fields are filled only through the setters, and
 * getters return the live arrays.
 */
package app.ble.data;

import java.util.Arrays;

import app.ble.util.ByteUtil;

public class ControllerState {
    /**
     * Starts as an empty array rather than null, so toString has bytes to convert before
     * setRawData is called.
     */
    public Byte[] rawData = new Byte[0];
    public int totalMillage;
    public int singleMillage;
    public int speed;
    public int voltage;
    public int electricCurrent;
    public int battery;
    /**
     * Eight entries by default. getErrCode returns this same array, so callers can change it in
     * place.
     */
    public int[] errCode = {0, 0, 0, 0, 0, 0, 0, 0};

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setRawData(Byte[] rawData) {
        this.rawData = rawData;
    }

    public int[] getErrCode() {
        return errCode;
    }

    public void setElectricCurrent(int electricCurrent) {
        this.electricCurrent = electricCurrent;
    }

    public Byte[] getRawData() {
        return rawData;
    }

    public void setSingleMillage(int singleMillage) {
        this.singleMillage = singleMillage;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTotalMillage(int totalMillage) {
        this.totalMillage = totalMillage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        return "ControllerState{" +
                "rawData=" + ByteUtil.boxedBytesToHexString(rawData) +
                ", totalMillage=" + totalMillage +
                ", singleMillage=" + singleMillage +
                ", speed=" + speed +
                ", voltage=" + voltage +
                ", electricCurrent=" + electricCurrent +
                ", battery=" + battery +
                ", errCode=" + Arrays.toString(errCode) +
                '}';
    }

}
