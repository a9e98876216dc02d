/*
 * Builds UPnP control actions for a renderer and posts them. play sets the transport URI and then
 * starts playback, stop ends playback, and setVolume sets the master volume. Each result is either
 * the boolean from postControlAction or an early false.
 */
package com.yb.ballworld.cast.engine;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

/**
 * Sends the cast commands to a renderer over UPnP: AVTransport for play and stop,
 * RenderingControl for the volume. Each result is whether the renderer accepted the command.
 */
public class MultiPointController {

    /**
     * Service type URNs, version 1, which the device is searched for by exact string.
     */
    private static final String AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    public boolean play(Device device, String url) {
        // SetAVTransportURI must be accepted before Play is sent; if it is refused, Play is never
        // posted.
        Action setUri = getAction(device, AVTRANSPORT, "SetAVTransportURI");
        if (setUri == null) {
            return false;
        }
        // Instance 0 is the default transport instance in UPnP AV.
        setUri.setArgumentValue("InstanceID", "0");
        setUri.setArgumentValue("CurrentURI", url);
        // Empty metadata sends the URI with no DIDL-Lite description.
        setUri.setArgumentValue("CurrentURIMetaData", "");
        if (!setUri.postControlAction()) {
            return false;
        }
        Action play = getAction(device, AVTRANSPORT, "Play");
        play.setArgumentValue("InstanceID", "0");
        play.setArgumentValue("Speed", "1");
        return play.postControlAction();
    }

    public boolean stop(Device device) {
        Action stop = getAction(device, AVTRANSPORT, "Stop");
        if (stop == null) {
            return false;
        }
        stop.setArgumentValue("InstanceID", "0");
        return stop.postControlAction();
    }

    public boolean setVolume(Device device, int volume) {
        Action setVolume = getAction(device, RENDERING_CONTROL, "SetVolume");
        if (setVolume == null) {
            return false;
        }
        setVolume.setArgumentValue("InstanceID", "0");
        setVolume.setArgumentValue("Channel", "Master");
        setVolume.setArgumentValue("DesiredVolume", String.valueOf(volume));
        return setVolume.postControlAction();
    }

    private Action getAction(Device device, String serviceType, String name) {
        // A null device, or a device without that service, gives null, and a caller that checks
        // for null then returns false.
        Service service = device == null ? null : device.getService(serviceType);
        return service == null ? null : service.getAction(name);
    }
}
