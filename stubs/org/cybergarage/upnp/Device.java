/*
 * Fetches a root device's description XML from its SSDP location and keeps its type, name, UDN and
 * services, with each service's URLs resolved against that location.
 */
package org.cybergarage.upnp;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CyberLink's Device (the UPnP library is not served): a root device as its
 * description XML gives it.
 */
public class Device {

    private final String deviceType;
    private final String friendlyName;
    private final String udn;
    private final List<Service> services = new ArrayList<>();

    private Device(Element device, URL location) throws Exception {
        deviceType = text(device, "deviceType");
        friendlyName = text(device, "friendlyName");
        udn = text(device, "UDN");
        NodeList list = device.getElementsByTagName("service");
        for (int i = 0; i < list.getLength(); i++) {
            Element service = (Element) list.item(i);
            services.add(new Service(text(service, "serviceType"),
                    new URL(location, text(service, "controlURL")),
                    new URL(location, text(service, "eventSubURL"))));
        }
    }

    /**
     * Fetches and reads the description at location.
     */
    static Device load(String location) throws Exception {
        URL url = new URL(location);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(ControlPoint.TIMEOUT);
        connection.setReadTimeout(ControlPoint.TIMEOUT);
        try (InputStream in = connection.getInputStream()) {
            Element root = ControlPoint.parse(in);
            return new Device((Element) root.getElementsByTagName("device").item(0), url);
        }
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getUDN() {
        return udn;
    }

    public Service getService(String serviceType) {
        for (Service service : services) {
            // Only an exact serviceType matches here; CyberLink's lookup also accepts a name that
            // ends in the type or the serviceId.
            if (service.serviceType.equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
