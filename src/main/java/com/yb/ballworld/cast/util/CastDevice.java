package com.yb.ballworld.cast.util;

import org.cybergarage.upnp.Device;

/**
 * One renderer row of the cast dialog: the device and its connect status (0 idle, 1 connecting,
 * 2 playing).
 */
public class CastDevice {

    private Device device;
    private int connectStatus;

    public CastDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }
}
