// Stand-in for the pinpad SDK's DeviceInfo (com.mirivo.pinpad, not served): the identification of
// the stand-in pinpad, a BluPad 500 with the loader and versions that Pinpad's static fields hold.
package com.mirivo.pinpad;

public class DeviceInfo {

    public String getDeviceSerialNumber() {
        return "00000001";
    }

    public String getFirmwareName() {
        return "BLUPAD500";
    }

    public String getFirmwareVersion() {
        return Pinpad.firmwareVersion;
    }

    public String getApplicationName() {
        return "PINPAD_AP";
    }

    public String getApplicationVersion() {
        return Pinpad.applicationVersion;
    }

    public String getLoaderName() {
        return Pinpad.loaderName;
    }
}
