/*
 * Acts as a UPnP media renderer. A UDP socket answers searches and says goodbye on close. An HTTP
 * server on a free port serves the description, SUBSCRIBE, UNSUBSCRIBE and SOAP control. Accepted
 * actions are printed and kept in received. A Stop, or a timer set on Play, pushes a STOPPED
 * LastChange to every subscriber's callback.
 */
package renderer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for a DLNA media renderer (a TV; a device, not part of the app). It answers SSDP
 * M-SEARCH on a UDP port, serves its description with AVTransport and RenderingControl, prints
 * each SetAVTransportURI, Play, Stop and SetVolume it receives (a SOAP fault for any other action),
 * sends its subscribers a LastChange NOTIFY with TransportState STOPPED when it stops or the video
 * ends, and sends ssdp:byebye to everyone who searched it when it quits.
 * <p>
 * java -cp target/classes renderer.DlnaRenderer NAME [SSDP_PORT [VIDEO_SECONDS]]
 * (SSDP_PORT 1900 by default; with VIDEO_SECONDS each video ends that long after Play.)
 */
public class DlnaRenderer implements Closeable {

    public static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    /**
     * Every command received, as it is printed.
     */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final String name;
    private final String udn;
    private final String deviceType;
    private final int videoSeconds;
    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final Set<SocketAddress> searchers = ConcurrentHashMap.newKeySet();
    private final Map<String, URL> subscribers = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private int seq;

    public DlnaRenderer(String name, String udn, String deviceType, int ssdpPort, int videoSeconds) throws IOException {
        this.name = name;
        this.udn = udn;
        this.deviceType = deviceType;
        this.videoSeconds = videoSeconds;
        ssdp = new DatagramSocket(ssdpPort);
        http = HttpServer.create(new InetSocketAddress(0), 0);
        http.createContext("/", this::handle);
        http.start();
        new Thread(this::answerSearches, "renderer-ssdp").start();
    }

    public static void main(String[] args) throws IOException {
        String name = args[0];
        DlnaRenderer renderer = new DlnaRenderer(name,
                "uuid:" + UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), MEDIA_RENDERER,
                args.length > 1 ? Integer.parseInt(args[1]) : 1900, args.length > 2 ? Integer.parseInt(args[2]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(renderer::close));
        System.out.println(name + " answers M-SEARCH on UDP port " + renderer.getSsdpPort());
    }

    public int getSsdpPort() {
        return ssdp.getLocalPort();
    }

    private void answerSearches() {
        byte[] buffer = new byte[4096];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
                if (!new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).startsWith("M-SEARCH")) {
                    continue;
                }
                searchers.add(packet.getSocketAddress());
                // The description is offered on the address that this searcher reaches us by.
                String host;
                try (DatagramSocket probe = new DatagramSocket()) {
                    probe.connect(packet.getSocketAddress());
                    host = probe.getLocalAddress().getHostAddress();
                }
                // Every M-SEARCH gets an answer, whatever its ST or MX, and always as
                // upnp:rootdevice. A UPnP device answers only a matching ST, after a random delay
                // of up to MX seconds.
                send("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                        + "LOCATION: http://" + host + ":" + http.getAddress().getPort() + "/description.xml\r\n"
                        + "SERVER: Java UPnP/1.0 DlnaRenderer/1.0\r\nST: upnp:rootdevice\r\n"
                        + "USN: " + udn + "::upnp:rootdevice\r\n\r\n", packet.getSocketAddress());
            } catch (IOException e) {
                if (!ssdp.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.equals("/description.xml")) {
            reply(exchange, 200, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                    + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                    + "<deviceType>" + deviceType + "</deviceType><friendlyName>" + escape(name) + "</friendlyName>"
                    + "<UDN>" + udn + "</UDN><serviceList>" + service(AVTRANSPORT, "AVTransport")
                    + service(RENDERING_CONTROL, "RenderingControl") + "</serviceList></device></root>");
        } else if (method.equals("SUBSCRIBE")) {
            String callback = exchange.getRequestHeaders().getFirst("CALLBACK");
            String sid = "uuid:" + UUID.randomUUID();
            // Subscriptions never expire despite the TIMEOUT granted, and no initial event message
            // follows as UPnP requires.
            subscribers.put(sid, new URL(callback.substring(1, callback.length() - 1)));
            exchange.getResponseHeaders().add("SID", sid);
            exchange.getResponseHeaders().add("TIMEOUT", "Second-1800");
            reply(exchange, 200, "");
        } else if (method.equals("UNSUBSCRIBE")) {
            boolean known = subscribers.remove(exchange.getRequestHeaders().getFirst("SID")) != null;
            reply(exchange, known ? 200 : 412, "");
        } else if (method.equals("POST")) {
            control(exchange);
        } else {
            // The SCPD URLs in the description end up here with 404, so no service description can
            // be fetched.
            reply(exchange, 404, "");
        }
    }

    private void control(HttpExchange exchange) throws IOException {
        String soapAction = exchange.getRequestHeaders().getFirst("SOAPACTION").replace("\"", "");
        String serviceType = soapAction.substring(0, soapAction.indexOf('#'));
        String action = soapAction.substring(soapAction.indexOf('#') + 1);
        Map<String, String> arguments = new LinkedHashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node call = factory.newDocumentBuilder().parse(in).getDocumentElement()
                    .getElementsByTagNameNS("*", action).item(0);
            for (Node argument = call.getFirstChild(); argument != null; argument = argument.getNextSibling()) {
                if (argument instanceof Element) {
                    arguments.put(argument.getLocalName(), argument.getTextContent());
                }
            }
        } catch (Exception e) {
            reply(exchange, 400, "");
            return;
        }
        switch (action) {
            case "SetAVTransportURI":
            case "Play":
            case "Stop":
            case "SetVolume":
                String line = name + ": " + action + " " + arguments;
                received.add(line);
                System.out.println(line);
                reply(exchange, 200, envelope("<u:" + action + "Response xmlns:u=\"" + serviceType + "\"/>"));
                if (action.equals("Stop")) {
                    notifyStopped();
                } else if (action.equals("Play") && videoSeconds > 0) {
                    timer.schedule(this::notifyStopped, videoSeconds, TimeUnit.SECONDS);
                }
                break;
            default:
                reply(exchange, 500, envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring>"
                        + "<detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>401</errorCode>"
                        + "<errorDescription>Invalid Action</errorDescription></UPnPError></detail></s:Fault>"));
        }
    }

    /**
     * Tells every subscriber that the transport has stopped.
     */
    private synchronized void notifyStopped() {
        // Only TransportState STOPPED is ever evented, while a UPnP AVTransport reports each
        // change of its state, PLAYING included.
        String body = "<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property>"
                + "<LastChange>" + escape("<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">"
                + "<TransportState val=\"STOPPED\"/></InstanceID></Event>") + "</LastChange></e:property></e:propertyset>";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        for (Map.Entry<String, URL> subscriber : subscribers.entrySet()) {
            URL callback = subscriber.getValue();
            try (Socket socket = new Socket(callback.getHost(), callback.getPort())) {
                socket.setSoTimeout(5000);
                OutputStream out = socket.getOutputStream();
                out.write(("NOTIFY " + callback.getFile() + " HTTP/1.1\r\nHOST: " + callback.getAuthority() + "\r\n"
                        + "CONTENT-TYPE: text/xml; charset=\"utf-8\"\r\nNT: upnp:event\r\nNTS: upnp:propchange\r\n"
                        + "SID: " + subscriber.getKey() + "\r\nSEQ: " + seq++ + "\r\n"
                        + "Content-Length: " + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
                socket.getInputStream().read();
            } catch (IOException e) {
                System.out.println(name + ": NOTIFY to " + callback + " failed: " + e);
            }
        }
    }

    /**
     * Says ssdp:byebye to everyone who searched, then stops answering.
     */
    @Override
    public void close() {
        for (SocketAddress searcher : searchers) {
            // The byebye goes by unicast to each searcher, not to the multicast group as UPnP
            // devices send it, and no ssdp:alive is ever announced.
            send("NOTIFY * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nNT: upnp:rootdevice\r\nNTS: ssdp:byebye\r\n"
                    + "USN: " + udn + "::upnp:rootdevice\r\n\r\n", searcher);
        }
        ssdp.close();
        http.stop(0);
        timer.shutdownNow();
    }

    private void send(String message, SocketAddress to) {
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        try {
            ssdp.send(new DatagramPacket(bytes, bytes.length, to));
        } catch (IOException e) {
            System.out.println(name + ": no SSDP answer to " + to + ": " + e);
        }
    }

    private static String service(String type, String name) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>urn:upnp-org:serviceId:" + name + "</serviceId>"
                + "<SCPDURL>/" + name + "/scpd.xml</SCPDURL><controlURL>/" + name + "/control</controlURL>"
                + "<eventSubURL>/" + name + "/event</eventSubURL></service>";
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
