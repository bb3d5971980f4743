/*
 * Mutable holder for the most recent bike status: battery, signal, GPS state, location, fault
 * codes, base stations, version, system state, controller readings and machine id. Each array
 * field starts zero-filled at a fixed size. The setters store the caller's array itself, so later
 * changes the caller makes to that array show up here. toString leaves out controllerState and
 * machineId.
 */
package app.ble.data;

import java.util.Arrays;

/**
 * car state
 */
public class BikeState {

    public float battery;
    /**
     * Three entries by default. A replacement array passed to setSignal may have a different
     * length.
     */
    public int[] signal = {0, 0, 0};
    public int gpsState = 0;
    /**
     * Two entries, stored in the order the caller passes to setLocation.
     */
    public double[] location = {0, 0};
    // 设备状态码
    public int deviceFaultCode;
    // 基站state
    public int[] baseStation = {0x0, 0x0, 0x0, 0x0};
    // 版本号
    public int[] version = {0, 0};
    // 系统状态
    public int[] systemState = {0, 0, 0, 0, 0, 0, 0, 0};
    // 验签错误
    public int verifyFailedCode;
    // 业务故障码
    public int operateFaultCode;
    /**
     * Created eagerly, so getControllerState never returns null unless the field is reassigned.
     */
    public ControllerState controllerState = new ControllerState();
    // 仪表编号
    public String machineId;

    public void setGpsState(int state) {
        this.gpsState = state;
    }

    public int getGpsState() {
        return gpsState;
    }

    public void setRawData(Byte[] data) {

    }

    public void setBattery(float value) {
        this.battery = value;
    }

    public void setDeviceFaultCode(int state) {
        this.deviceFaultCode = state;
    }

    public void setLocation(double[] lngLat) {
        this.location = lngLat;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public ControllerState getControllerState() {
        return controllerState;
    }

    public void setBaseStation(int[] stations) {
        this.baseStation = stations;
    }

    public void setSignal(int[] signal) {
        this.signal = signal;
    }

    public void setSystemState(int[] systemState) {
        this.systemState = systemState;
    }

    public double[] getLocation() {
        return location;
    }

    public int[] getSignal() {
        return signal;
    }

    public int[] getSystemState() {
        return systemState;
    }

    @Override
    public String toString() {
        return "BikeState{" +
                "battery=" + battery +
                ", location=" + Arrays.toString(location) +
                ", signal=" + Arrays.toString(signal) +
                ", verifyFailedCode=" + verifyFailedCode +
                ", deviceFaultCode=" + deviceFaultCode +
                ", systemState=" + Arrays.toString(systemState) +
                ", operateFaultCode=" + operateFaultCode +
                ", baseStation=" + Arrays.toString(baseStation) +
                ", version=" + Arrays.toString(version) +
                ", gpsState=" + gpsState +
                '}';
    }
}
