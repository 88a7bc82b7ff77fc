package com.jalvirex.android.trade_bz.a_stock.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.js.BaseJsInterface;
import com.common.util.DeviceInfo;
import com.galmerex.android.Phone;
import com.jalvirex.android.trade_bz.TradeFlow;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.trade.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trading from the start: the broker login (a wrong password first), a purchase on each market, the sell tab's
 * holdings and a sale, each order with that market's holder account; the positions page and its bank transfer
 * page: money in and out (a wrong fund password first), the page closed with the back key; the money flow lists
 * the transfers with two decimals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiTradeActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TradeFlow.backends();
    }

    @AfterClass
    public static void stop() throws Exception {
        TradeFlow.stop();
    }

    /** the price of a level of the order book */
    private static String level(Phone phone, String idName) {
        return ((TextView) ((android.view.ViewGroup) phone.view(idName)).getChildAt(1)).getText().toString();
    }

    /** enters the code, takes the price of the limit given and sends the amount, confirming with the word */
    private static void order(final Phone phone, String code, String limit, String amount, String word, final int orders)
            throws Exception {
        phone.type("ed_stock_code", code).waitFor(() -> phone.text("tv_max_amount").length() > 0);
        phone.tap(limit).type("ed_entrust_amount", amount).tap("btn_buy_or_sell").tapText(word);
        phone.waitFor(() -> TradeFlow.trade.getOrders("1001").size() == orders);
    }

    @Test
    public void userTradesOnBothMarkets() throws Exception {
        TradeServer trade = TradeFlow.trade;
        trade.addAccount("1001", "111111", "100000.00", "20000.00");
        trade.addStock("600000", "浦发银行", "10.20");
        trade.addStock("000001", "平安银行", "12.50");
        final Phone phone = TradeFlow.tradeTab();
        phone.tap("tv_buy").await(TradeLoginActivity.class);
        phone.type("edt_fund_account", "1001").type("edt_trade_pwd", "000000").tap("btn_login");
        phone.waitFor(() -> "交易密码错误".equals(phone.toast()));
        TradeFlow.logIn(phone, "1001", "111111");

        // Shanghai: the amount is asked for first; 500 at the up limit deal at the market's 10.20
        phone.type("ed_stock_code", "600000").waitFor(() -> phone.text("tv_max_amount").length() > 0);
        phone.tap("btn_buy_or_sell");
        assertEquals("请输入委托数量", phone.toast());
        // the order book: the best sale above the best purchase
        phone.waitFor(() -> level(phone, "ll_buy1").length() > 0);
        assertTrue(new BigDecimal(level(phone, "ll_sale1")).compareTo(new BigDecimal(level(phone, "ll_buy1"))) > 0);
        // a price begun with its decimal point, the amount there: the screen stays, the amount with it
        phone.type("ed_entrust_amount", "500").type("ed_stock_price", ".").run(2);
        assertEquals("500", phone.text("ed_entrust_amount"));
        order(phone, "600000", "tv_up_limit", "500", "买入", 1);
        JSONObject sh = trade.getOrders("1001").get(0);
        assertEquals("A000001001", sh.getString("stock_account"));
        assertEquals("委托已提交，委托编号：" + sh.getString("entrust_no"), phone.toast());
        // Shenzhen: the holder account follows the market
        phone.type("ed_stock_code", "000001").waitFor(() -> phone.text("tv_max_amount").length() > 0);
        assertEquals("0000001001", phone.text("tv_holder_account"));
        order(phone, "000001", "tv_up_limit", "200", "买入", 2);
        assertEquals("0000001001", trade.getOrders("1001").get(1).getString("stock_account"));
        // the sell tab's holdings show what was bought; a sale of half of it at the down limit
        phone.tapText("卖出").waitForText("浦发银行").waitForText("平安银行");
        phone.type("ed_stock_code", "000001").waitFor(() -> phone.text("tv_max_amount").length() > 0);
        assertEquals("最大可卖200股", phone.text("tv_max_amount"));
        assertEquals("0000001001", phone.text("tv_holder_account"));
        order(phone, "000001", "tv_down_limit", "100", "卖出", 3);
        assertEquals("0000001001", trade.getOrders("1001").get(2).getString("stock_account"));
        assertEquals(500, trade.getPosition("1001", "600000"));
        assertEquals(100, trade.getPosition("1001", "000001"));
        assertEquals(new BigDecimal("93650.00"), trade.getCash("1001"));

        // positions: the money left and both stocks; the bank transfer screen opens its page
        phone.tapText("持仓").waitForText("93650.00");
        phone.waitForText("浦发银行").waitForText("平安银行");
        phone.tap("tv_holdpager_bank").await(NormalTradnsferActivity.class);
        String url = ConfigManager.getInstance().getAddressConfigValue("NORMAL_TRANSFER_URL");
        WebView page = webView(phone);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // the page, as the web view runs it (no web engine here): once loaded it reads the device id that the
        // app keeps and reports ready over the bridge
        String html = fetch(url);
        assertTrue(html, html.contains("资金账号 1001 可用资金 93650.00 银行余额 20000.00"));
        BaseJsInterface bridge = (BaseJsInterface) shadowOf(page).getJavascriptInterface("external");
        List<String> onload = calls(html, "window.onload");
        String device = new JSONObject(bridge.callMessage(onload.get(0))).getJSONArray("results").getJSONObject(0).getString("value");
        assertEquals(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()), device);
        bridge.callMessage(onload.get(1));

        // money in with a wrong fund password is refused, then in and out
        html = submit(html, url, "transfer_direction", "1", "occur_balance", "5000.00", "fund_password", "000000", "op_station", device);
        assertTrue(html, html.contains("资金密码错误"));
        assertEquals(new BigDecimal("93650.00"), trade.getCash("1001"));
        html = submit(html, url, "transfer_direction", "1", "occur_balance", "5000", "fund_password", "111111", "op_station", device);
        assertTrue(html, html.contains("转账成功：银行转证券 5000.00元") && html.contains("可用资金 98650.00 银行余额 15000.00"));
        html = submit(html, url, "transfer_direction", "2", "occur_balance", "2000.00", "fund_password", "111111", "op_station", device);
        assertTrue(html, html.contains("转账成功：证券转银行 2000.00元") && html.contains("可用资金 96650.00 银行余额 17000.00"));
        assertEquals(new BigDecimal("96650.00"), trade.getCash("1001"));

        // the back key goes to the page that reported ready, which closes itself; the positions show the money
        phone.tap("btn_back");
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:callMessage(")
                && shadowOf(page).getLastLoadedUrl().contains("\"funcNo\":50107"));
        phone.top(NormalTradnsferActivity.class);
        bridge.callMessage(calls(html, "msg.funcNo == 50107").get(0));
        phone.await(MultiTradeActivity.class);
        phone.waitForText("96650.00");
        // the money flow lists the transfers with two decimals, as typed or not
        phone.tapText("资金流水").tap("tv_select_data").waitForText("银行转证券");
        assertEquals("5000.00", ((TextView) phone.viewIn("银行转证券", "tv_happen_price")).getText().toString());
        assertEquals("-2000.00", ((TextView) phone.viewIn("证券转银行", "tv_happen_price")).getText().toString());
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The messages that the page's script sends over the bridge (app('...')), in order, from where that text stands. */
    private static List<String> calls(String html, String from) {
        assertTrue(from, html.contains(from));
        List<String> calls = new ArrayList<>();
        Matcher call = Pattern.compile("app\\('(\\{.*?\\})'\\)").matcher(html.substring(html.indexOf(from)));
        while (call.find()) {
            calls.add(call.group(1));
        }
        return calls;
    }

    /** The page's form sent with these fields (name, value, ...), as the web view posts it; the answer page. */
    private static String submit(String html, String url, String... fields) throws Exception {
        String form = html.substring(html.indexOf("<form"), html.indexOf("</form>"));
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(form);
        assertTrue(form, action.find());
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            assertTrue("no field " + fields[i] + " in " + form, form.contains("name=\"" + fields[i] + "\""));
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(url), action.group(1)).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebView webView(Phone phone) {
        return find(phone.top().getWindow().getDecorView());
    }

    private static WebView find(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView found = find(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
