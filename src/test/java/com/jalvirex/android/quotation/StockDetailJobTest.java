package com.jalvirex.android.quotation;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerex.android.Phone;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.DayKChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.FiveDayChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.MinutesKChartFragment;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;

import static com.jalvirex.android.quotation.Quotation.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job: a stock found on the quotation home (Mine tab, 股票) opens on its detail screen with the order book of the
 * market of today, the deals of the day, the time-share, five-day, day and minute charts, and the landscape chart; 返回
 * leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockDetailJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Quotation.backend();
    }

    @AfterClass
    public static void stop() throws Exception {
        Quotation.stop();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** From the app's start to the detail screen of the stock found under that code. */
    static StockDetailsFragmentActivity open(Phone phone, String code, String name) throws Exception {
        phone.tap("g_new_iv_search");
        phone.await(StockCodeSearchActivity.class);
        phone.type("search_edittext", code).waitForText(name);
        phone.tapText(name);
        return phone.await(StockDetailsFragmentActivity.class);
    }

    @Test
    public void detailShowsOrderBookDealsAndCharts() throws Exception {
        Phone phone = Quotation.home();
        StockDetailsFragmentActivity detail = open(phone, "600000", "浦发银行");
        assertTrue(phone.screen().contains("600000"));
        // the market's day is the phone's today
        TextView day = (TextView) phone.view("rl_title_detail_wrap_date");
        phone.waitFor(() -> day.getText().length() > 0);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")), day.getText().toString());

        // the order book: the asks 卖五 to 卖一 above the bids 买一 to 买五, a cent apart around the market's price
        FenShiChartFragment fenShi = fragment(detail, FenShiChartFragment.class);
        phone.waitFor(() -> fenShi.getPankouDealDetails() != null);
        List<Double> book = fenShi.getPankouDealDetails().getDealPriceList();
        for (int i = 1; i < 10; i++) {
            assertTrue(book.toString(), book.get(i - 1) > book.get(i));
        }
        assertEquals(0.02, book.get(4) - book.get(5), 0.0001);
        assertEquals(Quotation.market.stock("SH", "600000").now, (book.get(4) + book.get(5)) / 2, 0.2);

        // a tap on the order book lists the deals of the day, from the first minute of trading
        phone.tap("fragment_fenshi_handicap_lv");
        ViewGroup deals = (ViewGroup) phone.view("fragment_fenshi_details_lv");
        phone.waitFor(() -> fenShi.getDealDetails() != null && !rows(deals).isEmpty());
        assertEquals("570", fenShi.getDealDetails().getDealTimeList().get(0));

        // the time-share of the day from yesterday's close
        TimeSharingBean today = (TimeSharingBean) fenShi.getChartData();
        assertEquals(10.20, Double.parseDouble(today.getYesterday()), 0.001);
        assertTrue(today.getPrices().size() > 0);

        // day K-line: the last 60 days, the one before today closing at yesterday's price
        phone.tapText("日K");
        phone.waitFor(() -> fragment(detail, DayKChartFragment.class) != null && fragment(detail, DayKChartFragment.class).getKLineBean() != null
                && !fragment(detail, DayKChartFragment.class).getKLineBean().getDates().isEmpty());
        KLineBean days = fragment(detail, DayKChartFragment.class).getKLineBean();
        List<CandleLine.CandleLineBean> candles = days.getCandleLineDataList();
        assertEquals(60, candles.size());
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), days.getDates().get(59));
        assertEquals(10.20, candles.get(58).getClosePrice(), 0.001);

        // five-day time-share: four past days and today
        phone.tapText("五日");
        phone.waitFor(() -> fragment(detail, FiveDayChartFragment.class) != null && fragment(detail, FiveDayChartFragment.class).getChartData() != null);
        TimeSharingBean five = (TimeSharingBean) fragment(detail, FiveDayChartFragment.class).getChartData();
        assertEquals(5, new HashSet<>(five.getDays()).size());

        // five-minute K-line from the minute picker: each bar starts where the one before closed
        phone.tapText("分钟").tapText("5分");
        phone.waitFor(() -> fragment(detail, MinutesKChartFragment.class) != null && fragment(detail, MinutesKChartFragment.class).getKLineBean() != null
                && !fragment(detail, MinutesKChartFragment.class).getKLineBean().getCandleLineDataList().isEmpty());
        List<CandleLine.CandleLineBean> bars = fragment(detail, MinutesKChartFragment.class).getKLineBean().getCandleLineDataList();
        for (int i = 1; i < bars.size(); i++) {
            assertEquals(bars.get(i - 1).getClosePrice(), bars.get(i).getLastClose(), 0.001);
        }

        // a tap on the time-share chart opens the landscape chart of the same stock
        phone.tapText("分时").tap("fragment_fenshi_chartview");
        StockDetailsHorizontalFragmentActivity landscape = phone.await(StockDetailsHorizontalFragmentActivity.class);
        // the phone turns the screen for it, as its declaration asks (the header fits only across)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                landscape.getPackageManager().getActivityInfo(landscape.getComponentName(), 0).screenOrientation);
        phone.waitFor(() -> fragment(landscape, StockChartHorizontalFragment.class) != null
                && fragment(landscape, StockChartHorizontalFragment.class).getTimeSharingBean() != null);
        TimeSharingBean wide = fragment(landscape, StockChartHorizontalFragment.class).getTimeSharingBean();
        assertEquals(10.20, Double.parseDouble(wide.getYesterday()), 0.001);
        assertTrue(phone.screen().contains("浦发银行"));
        // its 振幅 is the day's swing: (高 - 低) / 昨收
        TextView swing = (TextView) phone.view("quntation_detial_horizontal_zf");
        phone.waitFor(() -> swing.getText().length() > 0);
        double high = Double.parseDouble(phone.text("quntation_detial_horizontal_maxheight"));
        double low = Double.parseDouble(phone.text("quntation_detial_horizontal_maxlow"));
        double close = Double.parseDouble(phone.text("quntation_detial_horizontal_close"));
        assertEquals((high - low) / close * 100, Quotation.percent(swing.getText().toString()), 0.006);

        // its day K-line's DMI: the trend's strength (ADX) is a share of the day's directional moves, from 0 to 1
        phone.tap("fragment_chart_horizontal_radio_dayk");
        StockChartHorizontalFragment wideChart = fragment(landscape, StockChartHorizontalFragment.class);
        phone.waitFor(() -> wideChart.getKLineBean() != null && wideChart.getKLineBean().getCandleLineDataList().size() >= 60);
        phone.tap("fragment_chart_horizontal_DMI");
        String[] adx = wideChart.getKLineBean().getAdx();
        double trend = Double.parseDouble(adx[adx.length - 1]);
        assertTrue(adx[adx.length - 1], trend >= 0 && trend <= 1);

        // 刷新 lies beside 返回, not over it (the search icon is hidden on a detail that the search opened), and 返回 leaves
        phone.tap("quntation_detial_horizontal_cancel").await(StockDetailsFragmentActivity.class);
        View refresh = phone.view("quntation_detial_wrap_refresh");
        phone.waitFor(refresh::isShown);
        Rect back = new Rect(), refreshAt = new Rect();
        phone.view("quntation_detial_wrap_back").getGlobalVisibleRect(back);
        refresh.getGlobalVisibleRect(refreshAt);
        assertFalse(Rect.intersects(back, refreshAt));
        phone.tap("quntation_detial_wrap_back");
        assertFalse(phone.top() instanceof StockDetailsFragmentActivity);

        // back on the search, an index: the system makes its detail screen anew (a language or font change) and its
        // figures show again
        phone.type("search_edittext", "000001").waitForText("上证指数").tapText("上证指数");
        phone.await(StockDetailsFragmentActivity.class).recreate();
        TextView open = (TextView) phone.run(1).view("fragment_index_pankou_open_value");
        phone.waitFor(() -> open.getText().length() > 0);

        // a suspended stock: its title tells 停牌 in place of a price
        phone.tap("quntation_detial_wrap_back");
        phone.type("search_edittext", "000002").waitForText("万科A").tapText("万科A");
        phone.await(StockDetailsFragmentActivity.class);
        View suspended = phone.view("fragment_new_ab_pankou_istp");
        phone.waitFor(suspended::isShown);
        assertEquals("停牌", phone.text("rl_title_detail_wrap_pankou_now"));

        // an option underlying whose options list no expiry month yet: no month shows and the contract list is empty
        Quotation.market.unlisted.add("510300");
        phone.tap("quntation_detial_wrap_back");
        phone.type("search_edittext", "510300").waitForText("300ETF").tapText("300ETF");
        phone.await(StockDetailsFragmentActivity.class);
        View contracts = phone.view("fragment_ndo_target_contract_lv");
        phone.waitFor(contracts::isShown);
        assertEquals("", phone.text("fragment_ndo_target_contract_time_tv"));
    }
}
