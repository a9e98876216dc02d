package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

/**
 * Stand-in for CyberLink's device listener (the UPnP library is not served).
 */
public interface DeviceChangeListener {

    void deviceAdded(Device device);

    void deviceRemoved(Device device);
}
