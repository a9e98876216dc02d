package org.cybergarage.upnp.event;

/**
 * Stand-in for CyberLink's event listener (the UPnP library is not served): one call for each
 * property of a GENA NOTIFY, with the subscription's SID and the event's SEQ.
 */
public interface EventListener {

    void eventNotifyReceived(String uuid, long seq, String name, String value);
}
