package org.cybergarage.upnp;

import java.net.URL;

/**
 * Stand-in for CyberLink's Service (the UPnP library is not served): a device's service as its
 * description lists it, and the SID of its subscription while there is one.
 */
public class Service {

    final String serviceType;
    final URL controlURL;
    final URL eventSubURL;
    String sid;

    Service(String serviceType, URL controlURL, URL eventSubURL) {
        this.serviceType = serviceType;
        this.controlURL = controlURL;
        this.eventSubURL = eventSubURL;
    }

    public Action getAction(String name) {
        return new Action(this, name);
    }
}
