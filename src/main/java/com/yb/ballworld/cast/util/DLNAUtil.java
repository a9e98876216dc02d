package com.yb.ballworld.cast.util;

import org.cybergarage.upnp.Device;

public class DLNAUtil {

    private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:";

    /**
     * Whether the device is a DLNA media renderer, of any version.
     */
    public static boolean isMediaRenderDevice(Device device) {
        return device != null && device.getDeviceType().startsWith(MEDIA_RENDERER);
    }
}
