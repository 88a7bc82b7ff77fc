/* Stand-in for the collector of the HTTP monitoring agent (com.netease.mam.agent: AgentConfig's state,
 * net-diagnosis and trace addresses), which the app reaches through its mock route (see FinanceServer):
 * it takes each upload, unpacks it when X-MAM-Compressed says it is zipped, and keeps it with the
 * product, device and user that its headers name. */
package stub.finance;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class CollectorRoutes {
    /** The collector's paths: HTTP transactions (data type H), network diagnoses (D), traces (I). */
    public static final String STATES = "data", DIAGNOSES = "diagnose", TRACES = "interaction";

    /** One upload as it came: its path, the product, device and user that it names, and its JSON. */
    public static final class Upload {
        public final String path, productKey, deviceId, userId, json;

        Upload(String path, String productKey, String deviceId, String userId, String json) {
            this.path = path;
            this.productKey = productKey;
            this.deviceId = deviceId;
            this.userId = userId;
            this.json = json;
        }
    }

    public static final List<Upload> UPLOADS = new CopyOnWriteArrayList<>();

    private CollectorRoutes() {
    }

    static void register(FinanceServer server) {
        for (String path : List.of(STATES, DIAGNOSES, TRACES)) server.route(path, CollectorRoutes::take);
    }

    /** Keeps one upload; one that names no product is refused, as the agent always names its own. */
    static Object take(FinanceServer.Call c) throws IOException {
        String product = header(c, "X-MAM-ProductKey");
        if (product == null || product.isEmpty()) throw new IllegalArgumentException("no product key");
        byte[] body = "true".equals(header(c, "X-MAM-Compressed"))
                ? new GZIPInputStream(new ByteArrayInputStream(c.body)).readAllBytes() : c.body;
        UPLOADS.add(new Upload(c.path, product, header(c, "X-MAM-DeviceId"), header(c, "X-MAM-ProductUserId"),
                new String(body, StandardCharsets.UTF_8)));
        return "";
    }

    private static String header(FinanceServer.Call c, String name) {
        for (Map.Entry<String, List<String>> h : c.headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase(name) && !h.getValue().isEmpty()) return h.getValue().get(0);
        }
        return null;
    }
}
