package com.android.thinkive.framework.network.socket;

import android.os.Looper;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stub.trade.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the socket connection to the configured servers: session, auth, AES key, then trade
 * (AES + zlib) and info packets, and a new connection after the server drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class SocketConnectionTest {
    private TradeServer mTradeServer;
    private TradeServer mInfoServer;

    private static int port(String urlName) {
        String address = ConfigManager.getInstance().getAddressConfigValue(urlName);
        return Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
    }

    @Before
    public void setUp() throws Exception {
        mTradeServer = new TradeServer(port("URL_TRADE"), true, "thinkive", "tk2016");
        mTradeServer.addAccount("1001", "111111", "100000.00", "0");
        mTradeServer.addStock("600000", "浦发银行", "10.00");
        mInfoServer = new TradeServer(port("URL_INFO"), false, "thinkive", "tk2016");
        mInfoServer.addStock("600000", "浦发银行", "10.00");
        mInfoServer.addStock("000001", "平安银行", "12.00");
    }

    @After
    public void tearDown() {
        mTradeServer.stop();
        mInfoServer.stop();
    }

    static JSONObject[] request(String urlName, HashMap<String, String> param) {
        final JSONObject[] result = new JSONObject[2];
        RequestBean bean = new RequestBean();
        bean.setProtocolType(ProtocolType.SOCKET);
        bean.setUrlName(urlName);
        bean.setParam(param);
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                result[0] = response;
            }

            @Override
            public void onErrorResponse(Exception error) {
                result[1] = new JSONObject();
            }
        });
        return result;
    }

    static void await(Object[] result, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void connectsAuthenticatesAndAnswersTradeAndInfoAndReconnects() throws Exception {
        JSONObject[] login = request("URL_TRADE", params("funcNo", "300100", "fund_account", "1001", "password", "111111"));
        await(login, 15000);
        assertNotNull(login[0]);
        assertEquals("0", login[0].getString("error_no"));
        assertTrue(ConnectManager.getInstance(SocketType.TRADE).isAuthed());
        assertEquals(16, TradeSocketHelper.getInstance().getAESKey().length());

        JSONObject[] wrong = request("URL_TRADE", params("funcNo", "300100", "fund_account", "1001", "password", "222222"));
        await(wrong, 5000);
        assertEquals("-2", wrong[0].getString("error_no"));

        JSONObject[] codes = request("URL_INFO", params("funcNo", "200001", "key", "6000"));
        await(codes, 15000);
        assertEquals(1, codes[0].getJSONArray("results").length());
        assertEquals("浦发银行", codes[0].getJSONArray("results").getJSONObject(0).getString("stock_name"));

        // the server drops the connection: the manager sees it and connects again before the next answer
        mTradeServer.dropClients();
        long end = System.currentTimeMillis() + 3000;
        while (ConnectManager.getInstance(SocketType.TRADE).isAuthed() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(ConnectManager.getInstance(SocketType.TRADE).isAuthed());
        // the new connection is a new session: log in again, then ask for the funds
        request("URL_TRADE", params("funcNo", "300100", "fund_account", "1001", "password", "111111"));
        JSONObject[] again = request("URL_TRADE", params("funcNo", "301504"));
        await(again, 30000);
        assertEquals("100000.00", again[0].getJSONArray("results").getJSONObject(0).getString("enable_balance"));
    }
}
