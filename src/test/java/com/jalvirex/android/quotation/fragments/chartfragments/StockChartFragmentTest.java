package com.jalvirex.android.quotation.fragments.chartfragments;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.utils.ConfigUtil;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.quotation.QuotationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: on the detail screen of a stock the day K-line, five-day time-share, minute K-line and the
 * deals of the day come from the quotation server's market, and a tap on the chart opens the landscape chart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class StockChartFragmentTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    @Test
    public void chartsAndDealsOfTheDetailScreen() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            ConfigUtil.init(app);
            Intent intent = new Intent(app, StockDetailsFragmentActivity.class).putExtra("stockName", "浦发银行")
                    .putExtra("stockCode", "600000").putExtra("stockMarket", "SH").putExtra("stockType", "9");
            StockDetailsFragmentActivity activity = Robolectric.buildActivity(StockDetailsFragmentActivity.class, intent)
                    .setup().visible().get();
            FenShiChartFragment fenShi = find(activity, FenShiChartFragment.class);
            idle();
            // a tap on the order book shows the deals of the day, from the first minute of trading
            activity.findViewById(R.id.fragment_fenshi_handicap_lv).performClick();
            for (int i = 0; i < 60 && fenShi.getDealDetails() == null; i++) {
                idle();
            }
            DealDetailsBean deals = fenShi.getDealDetails();
            assertTrue(deals.getDealPriceList().size() > 0);
            assertEquals("570", deals.getDealTimeList().get(0));
            double first = deals.getDealPriceList().get(0);
            assertEquals(first < 10.20 ? 1 : 0, (int) deals.getDealMarkList().get(0));

            // day K-line: the last 60 days, the one before today closing at yesterday's price
            activity.findViewById(R.id.fragment_chart_radio_dayk).performClick();
            DayKChartFragment dayK = null;
            for (int i = 0; i < 60 && (dayK == null || dayK.getKLineBean() == null || dayK.getKLineBean().getDates().isEmpty()); i++) {
                idle();
                dayK = find(activity, DayKChartFragment.class);
            }
            KLineBean days = dayK.getKLineBean();
            List<CandleLine.CandleLineBean> candles = days.getCandleLineDataList();
            assertEquals(60, candles.size());
            assertEquals("20261214", days.getDates().get(59));
            assertEquals(10.20, candles.get(58).getClosePrice(), 0.001);
            assertEquals(10.20, candles.get(59).getLastClose(), 0.001);

            // five-day time-share: four past days and today
            activity.findViewById(R.id.fragment_chart_radio_five_fenshi).performClick();
            FiveDayChartFragment fiveDay = null;
            for (int i = 0; i < 60 && (fiveDay == null || fiveDay.getChartData() == null); i++) {
                idle();
                fiveDay = find(activity, FiveDayChartFragment.class);
            }
            TimeSharingBean five = (TimeSharingBean) fiveDay.getChartData();
            assertEquals(5, new java.util.HashSet<>(five.getDays()).size());

            // five-minute K-line of the day from the minute picker
            activity.findViewById(R.id.fragment_chart_radio_minutesk).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.fragment_hq_min_select_five).performClick();
            MinutesKChartFragment minutes = null;
            for (int i = 0; i < 60 && (minutes == null || minutes.getKLineBean() == null
                    || minutes.getKLineBean().getCandleLineDataList().isEmpty()); i++) {
                idle();
                minutes = find(activity, MinutesKChartFragment.class);
            }
            // each five-minute bar starts where the one before it closed
            List<CandleLine.CandleLineBean> bars = minutes.getKLineBean().getCandleLineDataList();
            for (int i = 1; i < bars.size(); i++) {
                assertEquals(bars.get(i - 1).getClosePrice(), bars.get(i).getLastClose(), 0.001);
                assertTrue(bars.get(i).getHeightPrice() >= bars.get(i).getLowPrice());
            }

            // the landscape chart opens from a tap on the time-share chart and loads the same stock
            activity.findViewById(R.id.fragment_chart_radio_fenshi).performClick();
            idle();
            fenShi.getChartView().performClick();
            Intent landscape = shadowOf(activity).getNextStartedActivity();
            assertNotNull(landscape);
            assertEquals(StockDetailsHorizontalFragmentActivity.class.getName(), landscape.getComponent().getClassName());
            StockDetailsHorizontalFragmentActivity horizontal = Robolectric
                    .buildActivity(StockDetailsHorizontalFragmentActivity.class, landscape).setup().visible().get();
            StockChartHorizontalFragment wide = null;
            for (int i = 0; i < 60 && (wide == null || wide.getTimeSharingBean() == null); i++) {
                idle();
                wide = find(horizontal, StockChartHorizontalFragment.class);
            }
            assertEquals(10.20, Double.parseDouble(wide.getTimeSharingBean().getYesterday()), 0.001);
            assertTrue(wide.getTimeSharingBean().getPrices().size() > 0);
        } finally {
            market.stop();
        }
    }
}
