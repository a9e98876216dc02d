/*
 * Finds UPnP root devices and follows their events. start opens a UDP search socket and a server
 * socket on a free port, gives each its own reading thread, then sends M-SEARCH to every target.
 * An SSDP answer with a location loads a Device once per UDN, and ssdp:byebye drops it; both tell
 * the device listeners. Each GENA NOTIFY is answered 200, and every child element of every
 * property becomes one event call. subscribe and unsubscribe speak plain HTTP over a socket to the
 * event URL.
 */
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.event.EventListener;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for CyberLink's UPnP control point (the library is not served). It searches with SSDP
 * M-SEARCH, reads each answering device's description over HTTP, hears ssdp:byebye on its search
 * socket, and keeps GENA subscriptions whose NOTIFYs reach its own HTTP receiver.
 * The search goes to each host:port in the system property upnp.ssdp.targets (comma separated),
 * by default the standard SSDP group.
 */
public class ControlPoint {

    public static final String SSDP_TARGETS = "upnp.ssdp.targets";
    static final int TIMEOUT = 5000;

    private final List<DeviceChangeListener> deviceChangeListeners = new CopyOnWriteArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    /**
     * Entries leave only on ssdp:byebye or stop; CyberLink also drops a device whose announced
     * max-age runs out.
     */
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private DatagramSocket ssdpSocket;
    private ServerSocket eventSocket;

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        deviceChangeListeners.add(listener);
    }

    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * Opens the search socket and the event receiver, then searches; false when they can't open.
     */
    public synchronized boolean start() {
        try {
            ssdpSocket = new DatagramSocket();
            eventSocket = new ServerSocket(0);
        } catch (IOException e) {
            stop();
            return false;
        }
        DatagramSocket ssdp = ssdpSocket;
        ServerSocket events = eventSocket;
        new Thread(() -> receiveSsdp(ssdp), "upnp-ssdp").start();
        new Thread(() -> receiveEvents(events), "upnp-gena").start();
        search();
        return true;
    }

    /**
     * Closes both sockets and forgets the devices found.
     */
    public synchronized void stop() {
        close(ssdpSocket);
        close(eventSocket);
        ssdpSocket = null;
        eventSocket = null;
        devices.clear();
    }

    public synchronized void search() {
        if (ssdpSocket == null) {
            return;
        }
        for (String target : System.getProperty(SSDP_TARGETS, "239.255.255.250:1900").split(",")) {
            String[] hostPort = target.trim().split(":");
            byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + target.trim() + "\r\nMAN: \"ssdp:discover\"\r\n"
                    + "MX: 3\r\nST: upnp:rootdevice\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            try {
                ssdpSocket.send(new DatagramPacket(request, request.length,
                        InetAddress.getByName(hostPort[0]), Integer.parseInt(hostPort[1])));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subscribes to the service's events, with this control point's receiver as the callback.
     */
    public boolean subscribe(Service service) {
        ServerSocket events = eventSocket;
        if (events == null) {
            return false;
        }
        try (Socket socket = open(service.eventSubURL)) {
            String callback = "http://" + socket.getLocalAddress().getHostAddress() + ":" + events.getLocalPort() + "/";
            Map<String, String> answer = exchange(socket, service.eventSubURL, "SUBSCRIBE",
                    "CALLBACK: <" + callback + ">\r\nNT: upnp:event\r\nTIMEOUT: Second-1800\r\n");
            service.sid = answer == null ? null : answer.get("sid");
            return service.sid != null;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean unsubscribe(Service service) {
        String sid = service.sid;
        if (sid == null) {
            return false;
        }
        service.sid = null;
        try (Socket socket = open(service.eventSubURL)) {
            return exchange(socket, service.eventSubURL, "UNSUBSCRIBE", "SID: " + sid + "\r\n") != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only datagrams sent to the search socket arrive here. CyberLink also listens on the SSDP
     * multicast group, so announcements sent only to that group never reach this stub.
     */
    private void receiveSsdp(DatagramSocket socket) {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            Map<String, String> headers = readMessage(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
            String usn = headers.get("usn");
            if (usn == null) {
                continue;
            }
            String udn = usn.split("::")[0];
            if ("ssdp:byebye".equals(headers.get("nts"))) {
                Device device = devices.remove(udn);
                if (device != null) {
                    for (DeviceChangeListener listener : deviceChangeListeners) {
                        listener.deviceRemoved(device);
                    }
                }
            } else if (headers.containsKey("location") && !devices.containsKey(udn)) {
                try {
                    Device device = Device.load(headers.get("location"));
                    if (devices.putIfAbsent(device.getUDN(), device) == null) {
                        for (DeviceChangeListener listener : deviceChangeListeners) {
                            listener.deviceAdded(device);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void receiveEvents(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(TIMEOUT);
                Map<String, String> notify = readMessage(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                String sid = notify.get("sid");
                long seq = Long.parseLong(notify.getOrDefault("seq", "0"));
                NodeList properties = parse(new ByteArrayInputStream(notify.get(":body").getBytes(StandardCharsets.UTF_8)))
                        .getElementsByTagNameNS("*", "property");
                for (int i = 0; i < properties.getLength(); i++) {
                    for (Node value = properties.item(i).getFirstChild(); value != null; value = value.getNextSibling()) {
                        if (value instanceof Element) {
                            for (EventListener listener : eventListeners) {
                                listener.eventNotifyReceived(sid, seq, value.getLocalName(), value.getTextContent());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Socket open(URL url) throws IOException {
        Socket socket = new Socket(url.getHost(), url.getPort() == -1 ? 80 : url.getPort());
        socket.setSoTimeout(TIMEOUT);
        return socket;
    }

    /**
     * Sends a bodiless request and reads the answer's headers; null unless the answer is 200.
     */
    private static Map<String, String> exchange(Socket socket, URL url, String method, String headers) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((method + " " + url.getFile() + " HTTP/1.1\r\nHOST: " + url.getAuthority() + "\r\n" + headers
                + "Content-Length: 0\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        Map<String, String> answer = readMessage(socket.getInputStream());
        return answer.get(":start").contains(" 200 ") ? answer : null;
    }

    /**
     * Reads an HTTP message: ":start" holds its first line, ":body" its body (by Content-Length),
     * and each header sits under its lower-cased name.
     */
    static Map<String, String> readMessage(InputStream in) {
        Map<String, String> message = new HashMap<>();
        try {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\n') {
                    line.write(c);
                    continue;
                }
                String text = line.toString("UTF-8").trim();
                line.reset();
                if (text.isEmpty()) {
                    break;
                }
                int colon = text.indexOf(':');
                if (!message.containsKey(":start")) {
                    message.put(":start", text);
                } else if (colon > 0) {
                    message.put(text.substring(0, colon).trim().toLowerCase(), text.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[Integer.parseInt(message.getOrDefault("content-length", "0"))];
            for (int read = 0; read < body.length; ) {
                int n = in.read(body, read, body.length - read);
                if (n == -1) {
                    break;
                }
                read += n;
            }
            message.put(":body", new String(body, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        message.putIfAbsent(":start", "");
        return message;
    }

    static Element parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in).getDocumentElement();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
