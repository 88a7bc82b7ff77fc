package com.jalvirex.android.quotation_push;

import android.app.Application;
import android.content.Intent;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation_push.constants.PushConstant;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.quotation.PushServer;
import stub.quotation.QuotationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the push service signs in to the push server, subscribes a stock, and each pushed quote
 * is parsed by ReceiveDataThread's worker, stored and broadcast to the open screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class PricePushServiceTest {

    @Test
    public void pushedPricesReachTheScreenBroadcast() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        PushServer push = PushServer.start(PushServer.PORT, market);
        try {
            // as the detail screen does: the address from the configuration, then subscribe and start the service
            String[] address = ConfigManager.getInstance().getAddressConfigValue("PUSH_SOCKET_HTTP").split(":");
            PricePushService.ip = address[0];
            PricePushService.port = Integer.parseInt(address[1]);
            List<String> codes = new ArrayList<String>();
            codes.add("SH600000");
            SubscribePrice.sendSubRequest(codes);
            Robolectric.buildService(PricePushService.class).create();

            String data = null;
            for (int i = 0; i < 100 && data == null; i++) {
                Thread.sleep(50);
                data = new MemoryStorage().loadData(PushConstant.PUSH_DATA_KEY_10000);
            }
            assertNotNull(data);
            JSONObject quote = new JSONObject(data);
            assertEquals("SH600000", quote.getString("mStockCode"));
            double now = quote.getDouble("now");
            assertTrue(now >= 10.20 * 0.9 && now <= 10.20 * 1.1);
            assertEquals(now - 0.01, quote.getDouble("buyprice1"), 0.001);

            Application app = RuntimeEnvironment.getApplication();
            boolean broadcast = false;
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                broadcast |= PushConstant.ACTION_PUSH_QUOTATION_10000.equals(intent.getAction());
            }
            assertTrue(broadcast);
        } finally {
            push.stop();
            market.stop();
        }
    }
}
