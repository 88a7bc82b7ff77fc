/*
 * Stand-in for the price push server of the stock module (the address PUSH_SOCKET_HTTP in
 * res/xml/configuration.xml), which can't be had here: a TCP server on 127.0.0.1 that speaks the
 * module's binary protocol (10-byte head 'T' 'H', message type and body length, little endian),
 * asks each client for the sign-in key of its user and password and refuses a wrong one, takes the
 * subscriptions and pushes the real-time quote (message 10000) of every subscribed stock from the
 * market that QuotationServer keeps, again each time that market moves.
 */
package stub.quotation;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PushServer {
    /** The port that res/xml/configuration.xml names for PUSH_SOCKET_HTTP. */
    public static final int PORT = 19111;
    private static final int MSG_LOGIN = 2, MSG_SUB = 0x64, MSG_CANCEL = 0x66, MSG_QUOTE = 10000;

    private final QuotationServer market;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final ServerSocket server;
    private final List<Socket> clients = new ArrayList<>();
    private final Thread accept;
    private volatile boolean running = true;

    private PushServer(int port, QuotationServer market) throws IOException {
        this.market = market;
        users.put("demouser", "YOUR_PASSWORD");
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        accept = new Thread(() -> {
            while (running) {
                try {
                    Socket s = server.accept();
                    synchronized (clients) {
                        clients.add(s);
                    }
                    new Thread(() -> serve(s)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public static PushServer start(int port, QuotationServer market) throws IOException {
        return new PushServer(port, market);
    }

    public void stop() throws IOException {
        running = false;
        server.close();
        try {
            // the port is free only once the accepting thread has left accept()
            accept.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (clients) {
            for (Socket s : clients) {
                s.close();
            }
        }
    }

    private void serve(Socket s) {
        List<String> subscribed = new ArrayList<>();
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String challenge = UUID.randomUUID().toString().replace("-", "");
            send(out, 1, challenge.getBytes(StandardCharsets.UTF_8));
            ByteBuffer login = read(in, MSG_LOGIN);
            byte[] name = new byte[20];
            byte[] key = new byte[8];
            login.get(name).get(key);
            String user = new String(name, StandardCharsets.UTF_8).trim();
            String password = users.get(user);
            boolean ok = password != null && cipherKey(challenge + user + password).equals(new String(key, StandardCharsets.UTF_8));
            send(out, MSG_LOGIN + 1, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(ok ? 0 : 1).array());
            if (!ok) {
                s.close();
                return;
            }
            s.setSoTimeout(300);
            while (running && !s.isClosed()) {
                try {
                    ByteBuffer head = ByteBuffer.wrap(readFully(in, 10)).order(ByteOrder.LITTLE_ENDIAN);
                    head.position(2);
                    int type = head.getInt();
                    ByteBuffer body = ByteBuffer.wrap(readFully(in, head.getInt())).order(ByteOrder.LITTLE_ENDIAN);
                    if (type == MSG_SUB) {
                        body.getInt();
                        int count = body.getInt();
                        subscribed.clear();
                        for (int i = 0; i < count && body.remaining() >= 8; i++) {
                            byte[] code = new byte[8];
                            body.get(code);
                            subscribed.add(new String(code, StandardCharsets.UTF_8));
                        }
                    } else if (type == MSG_CANCEL) {
                        subscribed.clear();
                    }
                } catch (java.net.SocketTimeoutException idle) {
                    // no request: push the market as it is now
                }
                market.tick();
                for (String code : subscribed) {
                    QuotationServer.Stock stock = market.stock(code.substring(0, 2), code.substring(2));
                    if (stock != null) {
                        byte[] quote;
                        synchronized (market) {
                            quote = quote(code, stock);
                        }
                        send(out, MSG_QUOTE, quote);
                    }
                }
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    /** Message 10000: code, then high, low, now, yesterday, reference, 5 bid prices and volumes, 5 ask prices and volumes, volume (手, as field 6 of the HTTP answers), amount, P/E ratio. */
    private static byte[] quote(String code, QuotationServer.Stock s) {
        ByteBuffer b = ByteBuffer.allocate(8 + 28 * 4).order(ByteOrder.LITTLE_ENDIAN);
        b.put(code.getBytes(StandardCharsets.UTF_8), 0, 8);
        b.putFloat((float) QuotationServer.value(s, 10)).putFloat((float) QuotationServer.value(s, 11));
        b.putFloat((float) s.now).putFloat((float) s.yesterday).putFloat((float) s.yesterday);
        for (int i = 1; i <= 5; i++) b.putFloat((float) QuotationServer.bookPrice(s, -i));
        for (int i = 1; i <= 5; i++) b.putFloat(QuotationServer.book(s, -i));
        for (int i = 1; i <= 5; i++) b.putFloat((float) QuotationServer.bookPrice(s, i));
        for (int i = 1; i <= 5; i++) b.putFloat(QuotationServer.book(s, i));
        b.putFloat((float) QuotationServer.value(s, 6)).putFloat((float) QuotationServer.value(s, 14)).putFloat((float) QuotationServer.value(s, 13));
        return b.array();
    }

    private static void send(OutputStream out, int type, byte[] body) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(10 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'T').put((byte) 'H').putInt(type).putInt(body.length).put(body);
        synchronized (out) {
            out.write(b.array());
            out.flush();
        }
    }

    private static ByteBuffer read(DataInputStream in, int type) throws IOException {
        ByteBuffer head = ByteBuffer.wrap(readFully(in, 10)).order(ByteOrder.LITTLE_ENDIAN);
        head.position(2);
        if (head.getInt() != type) {
            throw new IOException("unexpected message");
        }
        return ByteBuffer.wrap(readFully(in, head.getInt())).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] readFully(DataInputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }

    /** The sign-in key of the protocol: md5 hex, halves swapped, md5 hex again, first 8 characters. */
    static String cipherKey(String s) throws Exception {
        String first = md5(s);
        return md5(first.substring(16, 32) + first.substring(0, 16)).substring(0, 8);
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
