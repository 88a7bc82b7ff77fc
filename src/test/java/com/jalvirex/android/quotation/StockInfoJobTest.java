package com.jalvirex.android.quotation;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.thinkive.framework.js.BaseJsInterface;
import com.galmerex.android.Phone;
import com.jalvirex.android.quotation.activities.DiagnoseActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.info.activities.WebLoadActivity;
import com.jalvirex.android.quotation.info.views.PieChartView;
import com.jalvirex.android.quotation.info.views.RectChartView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the information part of a stock's detail screen (from the quotation home, Mine tab, 股票) shows its money
 * flows of the last five days, its news page, an article of it on its own screen, its F10 page and its diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StockInfoJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Quotation.backend();
    }

    @AfterClass
    public static void stop() throws Exception {
        Quotation.stop();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(new java.net.URI(url).toASCIIString()).openStream()) { // as the web view sends it
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The web view that shows on the screen on top (the page of the tab chosen). */
    private static WebView page(View v) {
        if (v instanceof WebView && v.isShown() && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = page(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void infoOfAStockShowsFlowsNewsF10AndDiagnosis() throws Exception {
        Phone phone = Quotation.home();
        StockDetailsFragmentActivity detail = StockDetailJobTest.open(phone, "600000", "浦发银行");

        // the money flows of the last five trading days, today last
        RectChartView bars = (RectChartView) phone.view("fragment_info_zijin_rectchart");
        phone.waitFor(() -> bars.getRectItems() != null);
        assertEquals(5, bars.getRectItems().size());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")), bars.getRectItems().get(4).getLabel());
        assertFalse(((PieChartView) phone.view("fragment_info_zijin_chart")).getPieItems().isEmpty());
        // 刷新 draws the flows anew from a fresh answer
        java.util.List<RectChartView.RectItem> shown = bars.getRectItems();
        phone.tap("quntation_detial_wrap_refresh");
        phone.waitFor(() -> bars.getRectItems() != shown);
        assertEquals(5, bars.getRectItems().size());

        // the news tab loads the stock's news page of the information server
        phone.tapText("新闻");
        phone.waitFor(() -> page(detail.getWindow().getDecorView()) != null);
        WebView news = page(detail.getWindow().getDecorView());
        assertEquals("http://127.0.0.1:19110/info/list?type=1&code=600000", shadowOf(news).getLastLoadedUrl());

        // a link of the page calls the app through the page's bridge, as the web view runs it, and the article opens
        Matcher link = Pattern.compile("external\\.callMessage\\(JSON\\.stringify\\((\\{.*?\\}\\})\\)\\)")
                .matcher(fetch(shadowOf(news).getLastLoadedUrl()));
        assertTrue(link.find());
        String answer = ((BaseJsInterface) shadowOf(news).getJavascriptInterface("external")).callMessage(link.group(1));
        assertEquals(0, new JSONObject(answer).getInt("error_no"));
        WebLoadActivity article = phone.await(WebLoadActivity.class);
        String articleUrl = shadowOf(page(article.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(fetch(articleUrl).contains("浦发银行(SH600000)新闻"));
        phone.tap("rl_title_webLoad_back");
        phone.await(StockDetailsFragmentActivity.class);

        // the F10 tab shows the stock's F10 page in place of the news
        phone.tapText("F10");
        phone.waitFor(() -> page(detail.getWindow().getDecorView()) != null
                && shadowOf(page(detail.getWindow().getDecorView())).getLastLoadedUrl().contains("/info/f10"));
        String f10 = shadowOf(page(detail.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:19110/info/f10?code=600000&market=SH&stockName=浦发银行&type=gg", f10);
        assertTrue(fetch(f10).contains("浦发银行(SH600000) 简况"));

        // the diagnosis beside the tabs opens the stock's diagnosis page
        phone.tap("fragment_f10info_radio_report");
        DiagnoseActivity diagnose = phone.await(DiagnoseActivity.class);
        phone.waitFor(() -> page(diagnose.getWindow().getDecorView()) != null);
        String diagnosis = shadowOf(page(diagnose.getWindow().getDecorView())).getLastLoadedUrl();
        assertNotNull(diagnosis);
        assertEquals("http://127.0.0.1:19110/info/diagnose?code=600000&market=SH&stockName=浦发银行&type=gg", diagnosis);
    }
}
