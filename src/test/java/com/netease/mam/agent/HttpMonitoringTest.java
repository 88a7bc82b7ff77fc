package com.netease.mam.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;
import com.netease.mam.agent.collector.DataCollector;
import com.netease.mam.agent.db.DBManager;
import com.netease.mam.agent.db.StoredData;
import com.netease.mam.agent.http.HttpURLConnectionExtension;
import com.netease.mam.agent.http.HttpsURLConnectionExtension;
import com.netease.mam.agent.util.DataType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.finance.FinanceServer;
import stub.finance.PluginRoutes;

/**
 * HTTP monitoring: a request the app makes through HttpInstrumentation is counted by the
 * connection extension and its counting streams, and stored by the agent's collector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpMonitoringTest {
    private FinanceServer server;

    @BeforeClass
    public static void agent() {
        MamAgent.setProductKey("test").withUploadBatchSize(1);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private JSONObject nextStoredRequest(DBManager db) throws Exception {
        for (int i = 0; i < 300; i++) {
            StoredData data = db.getTop();
            if (data.getId() >= 0) {
                db.deleteTop(data.getId());
                assertEquals(DataType.HTTPDATA.name(), data.getType());
                return new JSONArray(data.getContent()).getJSONObject(0);
            }
            Thread.sleep(10);
        }
        return null;
    }

    private DBManager startCollector() {
        AgentConfig config = MamAgent.get().getConfig();
        if (config.getDbManager() == null) {
            config.setDbManager(new DBManager(RuntimeEnvironment.getApplication()));
        }
        DataCollector.init(config).start();
        return config.getDbManager();
    }

    @Test
    public void requestThroughInstrumentationIsCountedAndStored() throws Exception {
        DBManager db = startCollector();
        server = FinanceServer.start(0);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Bundle-PackageName", "com.example.monitored");
        PluginRoutes.publish(headers, new byte[] {1, 2, 3});
        String url = "http://127.0.0.1:" + server.port() + "/static/client/plugin/plugin.cfg";

        HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url));
        assertTrue(conn instanceof HttpURLConnectionExtension);
        conn.setRequestProperty("X-Test", "1");
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] b = new byte[7];
        for (int n; (n = in.read(b)) > 0; ) {
            body.write(b, 0, n);
        }
        in.close();

        JSONObject stored = nextStoredRequest(db);
        assertNotNull(stored);
        assertEquals(url, stored.getString("url"));
        assertEquals(200, stored.getInt("status"));
        assertEquals(body.size(), stored.getLong("receivedBytes"));
        assertEquals("1", stored.getJSONObject("requestHeaders").getString("X-Test"));
        assertTrue(stored.getLong("readEnd") >= stored.getLong("requestStart"));
        assertEquals(0, stored.getInt("errorCode"));
    }

    @Test
    public void failedRequestIsStoredWithItsError() throws Exception {
        DBManager db = startCollector();
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // plain and TLS: the https wrapper hands its calls to the same tracing
        for (String scheme : new String[] {"http", "https"}) {
            String url = scheme + "://127.0.0.1:" + port + "/nothing";
            HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url));
            assertEquals("https".equals(scheme), conn instanceof HttpsURLConnectionExtension);
            try {
                conn.getInputStream();
            } catch (IOException expected) {
            }

            JSONObject stored = nextStoredRequest(db);
            assertNotNull(stored);
            assertEquals(url, stored.getString("url"));
            assertEquals(-1, stored.getInt("errorCode"));
            assertEquals(0, stored.getInt("status"));
        }
    }
}
