/* Stand-in for the finance backend: the paths of the plug-ins (see FinanceServer): the plug-in list
 * (plugin.cfg, a JSON array of the published bundles' headers, each with the Bundle-UpdateUrl it is
 * fetched from) and the bundle files. It publishes the program's own plug-ins as the build packs them
 * (target/bundles, from 002_com/src/main/bundles), with the headers of their plugin.properties. */
package stub.finance;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipFile;

public final class PluginRoutes {
    static final String LIST = "static/client/plugin/plugin.cfg";
    static final String FILES = "static/client/plugin/bundles/";

    private static final Map<String, Map<String, String>> headers = new LinkedHashMap<>();
    private static final Map<String, byte[]> files = new LinkedHashMap<>();
    private static final List<FinanceServer> servers = new CopyOnWriteArrayList<>();

    static {
        File[] built = new File("target/bundles").listFiles();
        for (File apk : built == null ? new File[0] : built) {
            try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("assets/plugin.properties"))) {
                Properties p = new Properties();
                p.load(in);
                Map<String, String> h = new LinkedHashMap<>();
                for (String key : p.stringPropertyNames()) {
                    h.put(key, p.getProperty(key));
                }
                publish(h, Files.readAllBytes(apk.toPath()));
            } catch (IOException | NullPointerException e) {
                System.err.println("plug-in stand-in: " + apk + " not published: " + e);
            }
        }
    }

    private PluginRoutes() {
    }

    static void register(FinanceServer server) {
        servers.add(server);
        server.route(LIST, call -> list(call));
        synchronized (PluginRoutes.class) {
            for (String pkg : files.keySet()) {
                routeFile(server, pkg);
            }
        }
    }

    /** Publishes a bundle file with its headers (Bundle-PackageName, Bundle-VersionCode, ...). */
    public static synchronized void publish(Map<String, String> bundleHeaders, byte[] apk) {
        String pkg = bundleHeaders.get("Bundle-PackageName");
        headers.put(pkg, new LinkedHashMap<>(bundleHeaders));
        files.put(pkg, apk);
        for (FinanceServer server : servers) {
            routeFile(server, pkg);
        }
    }

    private static void routeFile(FinanceServer server, String pkg) {
        server.route(FILES + pkg + ".apk", call -> {
            synchronized (PluginRoutes.class) {
                return files.get(pkg);
            }
        });
    }

    private static synchronized Object list(FinanceServer.Call call) {
        String host = call.headers.containsKey("Host") ? call.headers.get("Host").get(0) : "127.0.0.1";
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : headers.entrySet()) {
            Map<String, String> h = new LinkedHashMap<>(e.getValue());
            h.put("Bundle-Size", String.valueOf(files.get(e.getKey()).length));
            h.put("Bundle-UpdateUrl", "http://" + host + "/" + FILES + e.getKey() + ".apk");
            out.add(h);
        }
        return out;
    }
}
