package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.config.ConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import stub.trade.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 2, new trade protocol: certificate check and random-number check (the AES key comes from
 * both random numbers), then a zlib + AES request on the T_TRADE connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class CertificateConnectionTest {

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void certificateAndRandomNumberChecksOpenTheConnection() throws Exception {
        String address = ConfigManager.getInstance().getAddressConfigValue("URL_T_TRADE");
        byte[] serverCert = read(RuntimeEnvironment.getApplication().getAssets()
                .open(ConfigManager.getInstance().getSystemConfigValue("serverCer")));
        byte[] serverKey = read(getClass().getResourceAsStream("server_private.der"));
        TradeServer server = new TradeServer(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)),
                "TF", serverCert, serverKey);
        server.addAccount("2001", "123456", "5000.00", "0");
        try {
            JSONObject[] login = SocketConnectionTest.request("URL_T_TRADE",
                    SocketConnectionTest.params("funcNo", "300100", "fund_account", "2001", "password", "123456"));
            SocketConnectionTest.await(login, 15000);
            assertEquals("0", login[0].getString("error_no"));
            assertTrue(ConnectManager.getInstance(SocketType.T_TRADE).isAuthed());
            assertTrue(TTradeSocketHelper.getInstance().getAESKey().startsWith("TF"));
            JSONObject[] funds = SocketConnectionTest.request("URL_T_TRADE",
                    SocketConnectionTest.params("funcNo", "301504"));
            SocketConnectionTest.await(funds, 15000);
            assertEquals("5000.00", funds[0].getJSONArray("results").getJSONObject(0).getString("enable_balance"));
        } finally {
            server.stop();
        }
    }
}
