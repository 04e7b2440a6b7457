// Stand-in for the city app's push server's MQTT broker (push.bz): a small MQTT 3.1.1 broker on
// 127.0.0.1 for the start command and tests. It answers CONNECT, SUBSCRIBE, PINGREQ and DISCONNECT,
// and hands each PUBLISH (a client's, or publish(topic, text)) to the clients subscribed to that
// exact topic, QoS 0.
package citybackend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every CONNECT gets session-present 0 and return code 0, without reading the protocol level,
 * client id or credentials, where an MQTT 3.1.1 broker may refuse with a nonzero code. A QoS 1 or
 * 2 PUBLISH gets no PUBACK or PUBREC back, though the standard requires one. The retain flag is
 * ignored, so a later subscriber gets nothing stored. A silent client is never dropped after its
 * keep-alive runs out.
 */
public final class PushBroker {
    private final ServerSocket socket;
    private final Map<String, List<OutputStream>> subscribers = new ConcurrentHashMap<>();

    private PushBroker(ServerSocket socket) {
        this.socket = socket;
        new Thread(this::accept, "push-broker").start();
    }

    /** Starts it on a free port (0) or the given one. */
    public static PushBroker start(int port) throws IOException {
        return new PushBroker(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
    }

    /** The broker's address as MQTT clients take it: tcp://127.0.0.1:PORT. */
    public String getUri() {
        return "tcp://127.0.0.1:" + socket.getLocalPort();
    }

    /** Whether a client subscribed to topic. */
    public boolean hasSubscriber(String topic) {
        return !subscribers.getOrDefault(topic, List.of()).isEmpty();
    }

    public void publish(String topic, String text) {
        byte[] t = topic.getBytes(StandardCharsets.UTF_8), m = text.getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[2 + t.length + m.length];
        body[0] = (byte) (t.length >> 8);
        body[1] = (byte) t.length;
        System.arraycopy(t, 0, body, 2, t.length);
        System.arraycopy(m, 0, body, 2 + t.length, m.length);
        for (OutputStream out : subscribers.getOrDefault(topic, List.of())) {
            try {
                send(out, 0x30, body);
            } catch (IOException e) {
                subscribers.get(topic).remove(out);
            }
        }
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                new Thread(() -> serve(client), "push-client").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        OutputStream out = null;
        try (Socket c = client; DataInputStream in = new DataInputStream(c.getInputStream())) {
            out = c.getOutputStream();
            while (true) {
                int type = in.read();
                if (type < 0) return;
                int length = 0;
                for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) length |= ((b = in.read()) & 0x7f) << shift;
                byte[] body = new byte[length];
                in.readFully(body);
                switch (type >> 4) {
                    case 1: send(out, 0x20, new byte[]{0, 0}); break;                       // CONNECT -> CONNACK accepted
                    case 3: {                                                                // PUBLISH (QoS 0 handed on)
                        int n = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
                        int at = 2 + n + (((type >> 1) & 3) > 0 ? 2 : 0);
                        publish(new String(body, 2, n, StandardCharsets.UTF_8), new String(body, at, body.length - at, StandardCharsets.UTF_8));
                        break;
                    }
                    case 8: {                                                                // SUBSCRIBE -> SUBACK, QoS 0 granted
                        int count = 0;
                        for (int i = 2; i < body.length; count++) {
                            int n = ((body[i] & 0xff) << 8) | (body[i + 1] & 0xff);
                            subscribers.computeIfAbsent(new String(body, i + 2, n, StandardCharsets.UTF_8), k -> new CopyOnWriteArrayList<>()).add(out);
                            i += 3 + n;
                        }
                        byte[] ack = new byte[2 + count];
                        ack[0] = body[0];
                        ack[1] = body[1];
                        send(out, 0x90, ack);
                        break;
                    }
                    case 12: send(out, 0xd0, new byte[0]); break;                           // PINGREQ -> PINGRESP
                    case 14: return;                                                         // DISCONNECT
                    default: break;
                }
            }
        } catch (IOException ignored) {
        } finally {
            for (List<OutputStream> list : subscribers.values()) list.remove(out);
        }
    }

    private static void send(OutputStream out, int header, byte[] body) throws IOException {
        synchronized (out) {
            out.write(header);
            int n = body.length;
            do {
                int b = n & 0x7f;
                n >>= 7;
                out.write(n > 0 ? b | 0x80 : b);
            } while (n > 0);
            out.write(body);
            out.flush();
        }
    }
}
