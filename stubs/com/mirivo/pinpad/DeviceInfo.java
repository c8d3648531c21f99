package com.mirivo.pinpad;

/**
 * Stand-in for the pinpad SDK's DeviceInfo: the identification of the stand-in pinpad, a BluPad
 * 500 that already runs the application and firmware versions this app installs.
 */
public class DeviceInfo {

    public String getDeviceSerialNumber() {
        return "00000001";
    }

    public String getFirmwareName() {
        return "BLUPAD500";
    }

    public String getFirmwareVersion() {
        return "2.4.59.1";
    }

    public String getApplicationName() {
        return "PINPAD_AP";
    }

    public String getApplicationVersion() {
        return "2.4.41.16";
    }

    public String getLoaderName() {
        return "LD BLUPAD500";
    }
}
