package com.jalvirex.android.quotation;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.common.util.DeviceInfo;
import com.galmerex.android.Phone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the index, bond and 环球 pages of the quotation home (Mine tab, 股票) show the market of their kind (the 环球
 * page's address with the phone's device id).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MarketPagesJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Quotation.backend();
    }

    @AfterClass
    public static void stop() throws Exception {
        Quotation.stop();
    }

    @Test
    public void indexBondAndGlobalPagesShowTheirKind() throws Exception {
        Phone phone = Quotation.home();
        phone.tapText("指数").waitForText("创业板指");
        String shown = phone.screen();
        assertTrue(shown, shown.contains("上证指数") && shown.contains("深证成指") && !shown.contains("贵州茅台"));

        // each bond section holds the bonds of its kind from both exchanges
        phone.tapText("债券").waitForText("R-001");
        shown = phone.screen();
        assertTrue(shown, shown.indexOf("26国债05") > shown.indexOf("国债") && shown.indexOf("16附息国债") < shown.indexOf("企债"));
        assertTrue(shown, shown.indexOf("南银转债") > shown.indexOf("可转债") && shown.indexOf("GC001") > shown.indexOf("回购"));
        assertTrue(shown, !shown.contains("浦发银行"));

        // 环球: the page of world indexes that the stand-in serves at GLOBAL_URL, with their prices now; its address
        // carries the phone's device id
        phone.tapText("环球").run(1);
        String url = globalPage(phone.top().getWindow().getDecorView());
        String device = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        assertFalse(device.isEmpty());
        assertEquals("http://127.0.0.1:19110/info/global?p=hsjy_1010&" + device + "&t=black", url);
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("<td>道琼斯</td>") && html.contains("<td>恒生指数</td>"));
    }

    /** The address that the web view of the 环球 page loaded. */
    private static String globalPage(View v) {
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null
                && shadowOf((WebView) v).getLastLoadedUrl().contains("/info/global")) {
            return shadowOf((WebView) v).getLastLoadedUrl();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String found = globalPage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
