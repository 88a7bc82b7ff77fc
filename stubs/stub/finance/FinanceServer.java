/*
 * Stand-in for the app's finance backend (the API behind CFBaseService and CFUserBaseService), which
 * can't be had here: a small HTTP server on 127.0.0.1 that the app reaches through its own mock route.
 * Each part of the app registers the paths that its jobs call in its own *Routes class; every answer is
 * computed from the request and from the state that those classes keep.
 */
package stub.finance;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FinanceServer {

    /** Answers one path: returns a String (sent as it is), a byte[] (sent as it is) or an object sent as JSON. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** One request: the path without its leading '/', the query and form fields, the headers and the raw body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Call(String method, String path, Map<String, String> params, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    private FinanceServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        CoreRoutes.register(this);
        AccountRoutes.register(this);
        CreditorRoutes.register(this);
        WealthRoutes.register(this);
        PluginRoutes.register(this);
        CollectorRoutes.register(this);
        http.start();
    }

    /** Starts a server on the port (0 picks a free one). */
    public static FinanceServer start(int port) throws IOException {
        return new FinanceServer(port);
    }

    /** Runs the stand-in on the port given (default 3001) until the process ends. */
    public static void main(String[] args) throws IOException {
        FinanceServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 3001);
        System.out.println("finance stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public static String json(Object value) {
        return GSON.toJson(value);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        try {
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
        } catch (IllegalArgumentException notAForm) {
            // a body sent under the JDK's default type that is no form (the monitoring agent's zipped uploads)
        }
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Route route = routes.get(path);
        int status = 200;
        byte[] out;
        try {
            if (route == null) {
                status = 404;
                out = ("no route " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Call call = new Call(ex.getRequestMethod(), path, params, ex.getRequestHeaders(), body);
                // the "encrypt/" paths are signed by the app (CFBaseRequestData), but for its statistics; an unsigned request is refused
                Object answer = path.contains("encrypt/") && !CoreRoutes.COLLECT.contains(path) && !CoreRoutes.signed(call)
                        ? CoreRoutes.error(CoreRoutes.BAD_SIGN, "签名错误") : AccountRoutes.accountState(call);
                if (answer == null) answer = route.handle(call);
                out = answer instanceof byte[] ? (byte[]) answer
                        : (answer instanceof String ? (String) answer : json(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
