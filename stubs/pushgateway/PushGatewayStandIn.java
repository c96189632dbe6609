/*
 * Stand-in for the push gateway (the long-connection host and the short-connection report host of the push SDK),
 * which can't be had here. It is a TCP server on this machine speaking the gateway's frames:
 * [u16 length, counting the 4 header bytes][u16 command][UTF-8 JSON body].
 * Each request is answered with command + 1 (login 2001 -> 2002 with the heartbeat interval, heartbeat 2003 -> 2004,
 * register 1001, bind 1003, unbind 1005, open 1007, unbind device token 1009 -> STATUS 0); receipts (2006) get no answer.
 * A test can set another answer for a command, push a message (2005) to the logged-in connections, and drop them all.
 * It keeps every frame it got. The push SDK reaches it through its host and port preferences.
 */
package pushgateway;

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

public class PushGatewayStandIn {

    /** One frame as it was received. */
    public static class Frame {
        public final int command;
        public final String body;

        Frame(int command, String body) {
            this.command = command;
            this.body = body;
        }
    }

    private final ServerSocket server;
    private final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final List<Socket> loggedIn = new CopyOnWriteArrayList<>();
    private final List<Socket> all = new CopyOnWriteArrayList<>();
    private final Map<Integer, String> answers = new ConcurrentHashMap<>();

    private PushGatewayStandIn() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        answers.put(2001, "{\"code\":0,\"idleTime\":60}");
        answers.put(2003, "");
        for (int command : new int[]{1001, 1003, 1005, 1007, 1009}) {
            answers.put(command, "{\"STATUS\":0}");
        }
    }

    public static PushGatewayStandIn start() throws IOException {
        final PushGatewayStandIn standIn = new PushGatewayStandIn();
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!standIn.server.isClosed()) {
                    try {
                        final Socket socket = standIn.server.accept();
                        standIn.all.add(socket);
                        Thread serve = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                standIn.serve(socket);
                            }
                        });
                        serve.setDaemon(true);
                        serve.start();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return standIn;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The answer body for a request command (answered with command + 1); null answers nothing. */
    public void answer(int command, String body) {
        if (body == null) {
            answers.remove(command);
        } else {
            answers.put(command, body);
        }
    }

    /** Sends a pass-through message (2005) on every logged-in connection. */
    public void push(String json) throws IOException {
        for (Socket socket : loggedIn) {
            write(socket, 2005, json);
        }
    }

    /** Closes every open connection, as a gateway restart would. */
    public void dropConnections() {
        for (Socket socket : all) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        all.clear();
        loggedIn.clear();
    }

    /** Waits up to timeoutMs for the n-th (1-based) frame with this command; null if it did not come. */
    public Frame await(int command, int n, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            int seen = 0;
            for (Frame frame : frames) {
                if (frame.command == command && ++seen == n) {
                    return frame;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    public void stop() {
        dropConnections();
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readUnsignedShort();
                int command = in.readUnsignedShort();
                byte[] body = new byte[length - 4];
                in.readFully(body);
                frames.add(new Frame(command, new String(body, StandardCharsets.UTF_8)));
                if (command == 2001) {
                    loggedIn.add(socket);
                }
                String answer = answers.get(command);
                if (answer != null) {
                    write(socket, command + 1, answer);
                }
            }
        } catch (IOException end) {
            loggedIn.remove(socket);
        }
    }

    private static void write(Socket socket, int command, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[4 + bytes.length];
        frame[0] = (byte) (frame.length >> 8);
        frame[1] = (byte) frame.length;
        frame[2] = (byte) (command >> 8);
        frame[3] = (byte) command;
        System.arraycopy(bytes, 0, frame, 4, bytes.length);
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
        }
    }
}
