package com.jalvirex.android.quotation.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation_push.PricePushService;
import com.jalvirex.android.quotation_push.constants.PushConstant;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.utils.ConfigUtil;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.quotation.PushServer;
import stub.quotation.QuotationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 and 5: the detail screen of a stock shows its order book and the time-share chart of the
 * day from the quotation server, and the prices that the push server sends afterwards reach that
 * open screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class StockDetailsFragmentActivityTest {

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void detailShowsTheOrderBookAndPushedPrices() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        PushServer push = PushServer.start(PushServer.PORT, market);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // as the trading home screen does before the quotation screens open
            ConfigUtil.init(app);
            for (int i = 0; i < 100 && !"true".equals(QuotationConfigUtils.getConfigValue("IS_PUSH")); i++) {
                Thread.sleep(20);
            }
            Intent intent = new Intent(app, StockDetailsFragmentActivity.class).putExtra("stockName", "浦发银行")
                    .putExtra("stockCode", "600000").putExtra("stockMarket", "SH").putExtra("stockType", "9");
            StockDetailsFragmentActivity activity = Robolectric.buildActivity(StockDetailsFragmentActivity.class, intent)
                    .setup().visible().get();
            BasicStockDetailFragment pankou = (BasicStockDetailFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(StockDetailsFragmentActivity.PANKOUTAG);
            for (int i = 0; i < 60 && pankou.getBean() == null; i++) {
                idle(1);
            }
            assertNotNull(pankou.getBean());
            assertEquals("600000", pankou.getBean().getCode());
            double price = Double.parseDouble((String) pankou.getBean().getDataMap().get("2"));
            assertTrue(price >= 10.20 * 0.9 && price <= 10.20 * 1.1);

            // the time-share chart of the day
            FenShiChartFragment fenShi = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                fenShi = f instanceof FenShiChartFragment ? (FenShiChartFragment) f : fenShi;
            }
            assertNotNull(fenShi);
            for (int i = 0; i < 60 && fenShi.getChartData() == null; i++) {
                idle(1);
            }
            TimeSharingBean timeSharing = (TimeSharingBean) fenShi.getChartData();
            assertNotNull(timeSharing);
            assertEquals(10.20, Double.parseDouble(timeSharing.getYesterday()), 0.001);
            assertTrue(timeSharing.getPrices().size() > 0);

            // the screen started the push service for this stock; it runs and the pushed price reaches the order book
            Intent started = shadowOf(activity).getNextStartedService();
            assertEquals(PricePushService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(PricePushService.class, started).create();
            String pushed = null;
            for (int i = 0; i < 100 && pushed == null; i++) {
                idle(1);
                pushed = new MemoryStorage().loadData(PushConstant.PUSH_DATA_KEY_10000);
            }
            assertNotNull(pushed);
            // the market keeps moving: wait until the order book shows the latest pushed price
            JSONObject quote = null;
            for (int i = 0; i < 40 && (quote == null || Math.abs(quote.getDouble("now")
                    - Double.parseDouble((String) pankou.getBean().getDataMap().get("2"))) > 0.001); i++) {
                idle(1);
                quote = new JSONObject(new MemoryStorage().loadData(PushConstant.PUSH_DATA_KEY_10000));
            }
            assertEquals("SH600000", quote.getString("mStockCode"));
            assertEquals(quote.getDouble("now"), Double.parseDouble((String) pankou.getBean().getDataMap().get("2")), 0.001);
        } finally {
            push.stop();
            market.stop();
        }
    }
}
