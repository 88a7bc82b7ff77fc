package com.jalvirex.android.quotation.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.thinkive.framework.js.BaseJsInterface;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.fragments.DiagnoseFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.WebLoadActivity;
import com.jalvirex.android.quotation.info.fragments.LInfoHtmlFragment;
import com.jalvirex.android.quotation.info.fragments.StockInfoFragment;
import com.jalvirex.android.quotation.info.fragments.WebLoadFragment;
import com.jalvirex.android.quotation.info.views.ListInScrollView;
import com.jalvirex.android.quotation.info.views.PieChartView;
import com.jalvirex.android.quotation.info.views.RectChartView;
import com.jalvirex.android.quotation_push.PricePushService;
import com.jalvirex.android.quotation_push.constants.PushConstant;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.utils.ConfigUtil;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.quotation.PushServer;
import stub.quotation.QuotationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3, 4 and 5: the detail screen of a stock shows its order book and the time-share chart of the
 * day from the quotation server, the prices that the push server sends afterwards reach that open
 * screen, and its information part shows the stock's (or index's) information from the servers.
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
            // the quotation server stops answering, the pushes go on: only they can move the order book now
            market.stop();
            double shown = Double.parseDouble((String) pankou.getBean().getDataMap().get("2"));
            JSONObject quote = null;
            for (int i = 0; i < 100 && (quote == null || Math.abs(quote.getDouble("now") - shown) < 0.001
                    || Math.abs(quote.getDouble("now") - Double.parseDouble((String) pankou.getBean().getDataMap().get("2"))) > 0.001); i++) {
                idle(1);
                quote = new JSONObject(new MemoryStorage().loadData(PushConstant.PUSH_DATA_KEY_10000));
            }
            assertEquals("SH600000", quote.getString("mStockCode"));
            assertTrue(Math.abs(quote.getDouble("now") - shown) > 0.001);
            assertEquals(quote.getDouble("now"), Double.parseDouble((String) pankou.getBean().getDataMap().get("2")), 0.001);
        } finally {
            push.stop();
            market.stop();
        }
    }

    /** The detail screen of a stock, opened as the lists open it, once the quotation settings are read. */
    private static StockDetailsFragmentActivity open(String name, String code, String market, String type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigUtil.init(app);
        for (int i = 0; i < 100 && QuotationConfigUtils.getConfigValue("INFO_GET_URL").isEmpty(); i++) {
            Thread.sleep(20);
        }
        Intent intent = new Intent(app, StockDetailsFragmentActivity.class).putExtra("stockName", name)
                .putExtra("stockCode", code).putExtra("stockMarket", market).putExtra("stockType", type);
        return Robolectric.buildActivity(StockDetailsFragmentActivity.class, intent).setup().visible().get();
    }

    private static String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Job 4: the information part of a stock's detail screen shows the stock's money flows of the last five days,
     * its news tab loads the stock's news page, a link of that page opens the article on its own screen, the F10 tab
     * loads the stock's F10 page, and the diagnosis button opens the stock's diagnosis page.
     */
    @Test
    public void infoOfAStockShowsItsFlowsAndNews() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        try {
            StockDetailsFragmentActivity activity = open("浦发银行", "600000", "SH", "9");
            StockInfoFragment info = (StockInfoFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(StockDetailsFragmentActivity.INFOTAG);
            RectChartView bars = null;
            for (int i = 0; i < 60 && (bars == null || bars.getRectItems() == null); i++) {
                idle(1);
                bars = (RectChartView) info.getView().findViewById(R.id.fragment_info_zijin_rectchart);
            }
            assertEquals(5, bars.getRectItems().size());
            assertEquals("12-14", bars.getRectItems().get(4).getLabel());
            PieChartView pie = (PieChartView) info.getView().findViewById(R.id.fragment_info_zijin_chart);
            assertFalse(pie.getPieItems().isEmpty());

            // the news tab shows the stock's news page of the information server
            ((RadioButton) info.getView().findViewById(R.id.fragment_info_radio_new)).performClick();
            idle(2);
            ViewGroup container = (ViewGroup) info.getView().findViewById(R.id.fragment_info_zxfragment_info);
            WebView page = ((LInfoHtmlFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_info_zxfragment_info)).getWebView();
            assertEquals(1, container.getChildCount());
            ShadowWebView shadowPage = shadowOf(page);
            assertEquals("http://127.0.0.1:19110/info/list?type=1&code=600000", shadowPage.getLastLoadedUrl());

            // a link of the page calls the app through the page's bridge and opens the article
            Matcher link = Pattern.compile("external\\.callMessage\\(JSON\\.stringify\\((\\{.*?\\}\\})\\)\\)")
                    .matcher(fetch(shadowPage.getLastLoadedUrl()));
            assertTrue(link.find());
            String answer = ((BaseJsInterface) shadowPage.getJavascriptInterface("external")).callMessage(link.group(1));
            assertEquals(0, new JSONObject(answer).getInt("error_no"));
            Intent article = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebLoadActivity.class.getName(), article.getComponent().getClassName());
            assertTrue(fetch(article.getStringExtra("LoadUrl")).contains("浦发银行(SH600000)新闻"));
            WebLoadActivity articleScreen = Robolectric.buildActivity(WebLoadActivity.class, article).setup().get();
            idle(2);
            WebView articlePage = ((WebLoadFragment) articleScreen.getSupportFragmentManager()
                    .findFragmentById(R.id.rl_title_webLoad_web)).getWebView();
            assertEquals(article.getStringExtra("LoadUrl"), shadowOf(articlePage).getLastLoadedUrl());

            // the F10 tab shows the stock's F10 page in place of the news
            ((RadioButton) info.getView().findViewById(R.id.fragment_info_radio_f10)).performClick();
            idle(2);
            WebView f10 = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                f10 = f instanceof LInfoHtmlFragment && !f.isHidden() ? ((LInfoHtmlFragment) f).getWebView() : f10;
            }
            assertEquals("http://127.0.0.1:19110/info/f10?code=600000&market=SH&stockName=浦发银行&type=gg",
                    shadowOf(f10).getLastLoadedUrl());

            // the diagnosis button beside the tabs opens the stock's diagnosis page
            info.getView().findViewById(R.id.fragment_f10info_radio_report).performClick();
            Intent diagnosis = shadowOf(activity).getNextStartedActivity();
            assertEquals(DiagnoseActivity.class.getName(), diagnosis.getComponent().getClassName());
            DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, diagnosis).setup().get();
            idle(2);
            WebView diagnosePage = ((DiagnoseFragment) diagnose.getSupportFragmentManager()
                    .findFragmentById(R.id.rl_title_optionaldiagnose_web)).getWebView();
            assertEquals("http://127.0.0.1:19110/info/diagnose?code=600000&market=SH&stockName=浦发银行&type=gg",
                    shadowOf(diagnosePage).getLastLoadedUrl());
        } finally {
            market.stop();
        }
    }

    /**
     * Job 4: the detail screen of an index lists the index's stocks by their rise, and a row opens that stock.
     */
    @Test
    public void indexDetailListsItsStocksByRise() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        try {
            StockDetailsFragmentActivity activity = open("上证指数", "000001", "SH", "7");
            StockInfoFragment info = (StockInfoFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(StockDetailsFragmentActivity.INFOTAG);
            ListInScrollView list = (ListInScrollView) info.getView().findViewById(R.id.fragment_info_index_lv);
            for (int i = 0; i < 60 && list.getChildCount() == 0; i++) {
                idle(1);
            }
            // the Shanghai stocks of the market, the highest rise first
            assertEquals(3, list.getChildCount());
            java.util.Set<String> codes = new java.util.HashSet<>();
            double before = Double.MAX_VALUE;
            for (int i = 0; i < 3; i++) {
                View row = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
                codes.add(((TextView) row.findViewById(R.id.title_col1_2)).getText().toString());
                double rise = Double.parseDouble(((TextView) row.findViewById(R.id.title_col3)).getText().toString().replace("%", ""));
                assertTrue(rise <= before);
                before = rise;
            }
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("600000", "600519", "601318")), codes);
            View first = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
            first.performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(StockDetailsFragmentActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(((TextView) first.findViewById(R.id.title_col1_2)).getText().toString(), detail.getStringExtra("stockCode"));
            assertEquals("SH", detail.getStringExtra("stockMarket"));
        } finally {
            market.stop();
        }
    }
}
