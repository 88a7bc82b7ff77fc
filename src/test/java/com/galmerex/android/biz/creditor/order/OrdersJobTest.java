package com.galmerex.android.biz.creditor.order;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.Creditor;
import com.galmerex.android.biz.creditor.detail.ProductContractActivity;
import com.galmerex.android.biz.creditor.out.OutResultZhuanrangActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.mine.activity.TransferRecordActivity;
import com.netease.plugin.webcontainer.WebViewActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The orders from the Mine tab's 我的理财: the header's totals and a row's, to the cent, the closed orders, a creditor order's detail,
 * its contracts, its note and its transfer offer, taken back, offered again and sold: the buyer pays the price, the seller gets it less the fee.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @Test
    public void aCreditorOrderShowsItsTermsIsOfferedTakenBackAndSold() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000921");
        u.balance = 10000;
        Creditor.boughtDaysAgo(u, "p2001", 3000, 5);
        Creditor.boughtDaysAgo(u, "P0001", 2300, 200); // its 180 days ended 19 days ago: paid back to the balance with the 72.00 it earned
        String id = Accounts.boughtEarlier(u, "P0001", 2000);
        Phone phone = Creditor.orders(u);
        // the latest order first; by their end, the 30-day order first
        phone.waitForText("保险·稳健30天").waitForText("该月共2372.00元赎回");
        assertEquals(10000 - 2300 - 2000 + 2372, u.balance, 0.001);
        // the header: the 5000 held, and what the 3000 at 4.5% earned in the 4 days passed since its interest started (0.36 a day)
        // and the 2300 paid back at 6.5% in its 180 days (0.40 a day)
        assertTrue(phone.screen(), phone.screen().contains("持有资产(元) | 5000.00 | 昨日收益(元) | 0.36 | 累计收益(元) | 73.44"));
        phone.tap("lin_back").waitForText("2372.00").waitForText("已赎回至您的账户余额"); // its row under 已回款
        phone.tap("lin_hold").waitForText("保险·稳健30天");
        assertTrue(phone.screen(), phone.screen().contains("保险·稳健30天 | 0.36 | 今日收益(元)")); // its row agrees to the cent

        assertTrue(phone.screen(), phone.screen().indexOf("定期·稳盈宝180天") < phone.screen().indexOf("保险·稳健30天"));
        phone.tap("lin_sort").tapText("到期时间排序");
        phone.waitFor(() -> phone.screen().indexOf("保险·稳健30天") < phone.screen().indexOf("定期·稳盈宝180天"));
        phone.tapText("定期·稳盈宝180天");
        phone.await(MineOrderDetailActivity.class);
        phone.waitForText(id);
        String detail = phone.screen();
        assertTrue(detail, detail.contains("6.5%") && detail.contains("持有金额(元) | 2000.00") && detail.contains("181天"));
        phone.tap("protocol_id").await(ProductContractActivity.class); // its product's contracts, each under its name
        inWebContainer(phone, "风险揭示书").await(WebViewActivity.class);
        assertTrue(phone.screen(), phone.screen().startsWith("风险揭示书 | "));
        phone.back().back().await(MineOrderDetailActivity.class);
        phone.tapText("添加备注").await(OrderMarkActivity.class);
        phone.type("content", "买房首付").tap("preserve");
        phone.await(MineOrderDetailActivity.class);
        phone.waitForText("买房首付").waitForText("修改备注");

        phone.tapText("申请转让");
        phone.waitForText("6.50").tap("jia_hao").waitForText("6.51").tap("jian_hao"); // the rate steps by 0.01
        // 2000 and its 64.11 expected return, at 6.5% over the 181 days left: 1999.65, less the fee of 0.3%
        phone.waitForText("1999.65").waitForText("1993.66元");
        phone.tap("text_buy");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(OutResultZhuanrangActivity.class);
        phone.waitForText("转让成功后资金将返还至余额");
        assertTrue(offered(id));
        assertEquals(5000, u.investAmount(), 0.001); // offered, still held until sold

        // back on the order, offered today until the day's transfer hours end; the offer is taken back, the transfer leaves the list
        phone.tap("see_order");
        phone.await(MineOrderDetailActivity.class);
        phone.waitForText("查看该笔转让").waitForText("当日24:00前成交，即转让成功，逾期自动取消");
        assertEquals("转让中 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), ((android.widget.TextView) phone.view("end_time_title")).getText()
                + " " + ((android.widget.TextView) phone.view("end_time")).getText());
        phone.tap("cancel_transfer").tapText("确认");
        phone.waitForText("申请转让");
        assertTrue(!offered(id));

        // offered again, it is bought by another user at the price shown, 1999.65: the seller gets the 1993.66 that the transfer screen showed
        phone.tapText("申请转让");
        phone.waitForText("1993.66元").tap("text_buy");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(OutResultZhuanrangActivity.class);
        CoreRoutes.User buyer = Accounts.userWithCard("13900000925");
        buyer.balance = 5000;
        Creditor.boughtByAnother(buyer, offer(id), 1999.65);
        assertEquals(5000 - 1999.65, buyer.balance, 0.001);
        assertEquals(8072 + 1993.66, u.balance, 0.001);
        assertEquals(3000, u.investAmount(), 0.001); // sold, no longer held
        phone.tap("see_order");
        phone.await(MineOrderDetailActivity.class);
        phone.waitForText("转让成功").waitForText("1993.66");
        phone.tap("rel_transfer_record");
        phone.await(TransferRecordActivity.class);
        phone.waitForText("转让已取消").waitForText("转让成功");
    }

    /**
     * Held insurance orders' rows show their lock days, a half-year one's as its detail; an order closed unpaid stands among the
     * closed orders as closed: what was to be paid and when it was made.
     */
    @Test
    public void anOrderClosedUnpaidShowsAmongTheClosedOnes() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000926");
        Creditor.closedEarlier(u, "P0001", 1000);
        Creditor.boughtDaysAgo(u, "P0501", 2000, 20); // its 180 days from the day after it was paid: 161 left
        Creditor.boughtDaysAgo(u, "P0101", 1000, 3); // its 7 days likewise: 5 left
        Phone phone = Creditor.orders(u);
        phone.waitForText("161天后可免费领取，若不领取仍享当前收益率").waitForText("还剩5天锁定期结束，结束后可免费领取");
        phone.tapText("保险·半年共赢").await(InsuranceHalfYearEarnActivity.class);
        phone.waitForText("还剩161天可免费领取").back().await(com.galmerex.android.biz.mine.activity.MineFinanceActivity.class);
        phone.tap("imageView_right_titlebar").tapText("查看已关闭订单");
        phone.await(com.galmerex.android.biz.mine.activity.ClosedOrdersActivity.class);
        phone.waitForText("定期·稳盈宝180天").waitForText("下单时间");
        assertTrue(phone.screen(), phone.screen().contains("1000.00") && !phone.screen().contains("回款金额"));
    }

    /**
     * Eleven held orders: a week order's row opens its product's page; a bank order at its end that reinvests its principal
     * tells its detail's state; the eleventh, a half-year order past its lock, shows after a scroll and earns on, row and detail.
     */
    @Test
    public void elevenOrdersPageOnAndEachRowTellsItsState() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000927");
        Creditor.boughtDaysAgo(u, "P0501", 2000, 200); // past its 180 days; the oldest, so the eleventh row
        Creditor.boughtDaysAgo(u, "p5001", 50000, 190); // past its 180 days, its principal reinvested (本金续投)
        for (int i = 2; i < 10; i++) {
            Creditor.boughtDaysAgo(u, "p2001", 100, i);
        }
        Creditor.boughtDaysAgo(u, "P0101", 100, 1);
        Phone phone = Creditor.orders(u);
        assertTrue(inWebContainer(phone, "保险·周周盈").await(WebViewActivity.class).getIntent().getDataString().endsWith("week.html?productId=P0101"));
        phone.back().await(com.galmerex.android.biz.mine.activity.MineFinanceActivity.class);
        for (int i = 0; i < 10 && !phone.screen().contains("保险·半年共赢"); i++) {
            phone.swipe("list", -0.5f);
        }
        assertTrue(phone.screen(), phone.screen().contains("50,000.00 | 购买金额(元) | 收益返还中")); // as its detail tells
        // 2000 at 5.6% earns 0.30 a day after its 180 days too
        assertTrue(phone.screen(), phone.screen().contains("保险·半年共赢 | 0.30 | 今日收益(元)"));
        phone.tapText("保险·半年共赢").await(InsuranceHalfYearEarnActivity.class);
        phone.waitForText("查看每日收益 | 0.30");
    }

    /** The transfer rate keeps two decimals: a third one typed is taken back, and the offer stays priced at the rate shown. */
    @Test
    public void aThirdDecimalOfTheTransferRateIsTakenBack() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000928");
        u.balance = 2000;
        Accounts.boughtEarlier(u, "P0001", 2000);
        Phone phone = Creditor.orders(u);
        phone.tapText("定期·稳盈宝180天").await(MineOrderDetailActivity.class);
        phone.tapText("申请转让");
        phone.waitForText("6.50").type("zhuanrang_rate", "6.505");
        assertEquals("6.50", phone.text("zhuanrang_rate"));
        phone.waitForText("1993.66元");
    }

    /** Taps the text whose page opens in the web container, which comes from the plug-in list the first time. */
    private static Phone inWebContainer(Phone phone, String text) throws Exception {
        phone.tapText(text);
        phone.run(2).tapText(text).waitForText("使用该功能需要下载插件").tapText("下载");
        phone.waitFor(() -> "安装成功".equals(phone.toast()));
        return phone.tapText(text);
    }

    /** The id of the order's transfer that is on the list. */
    private static String offer(String id) {
        for (Map<String, Object> t : CoreRoutes.TRANSFERS) {
            if (id.equals(t.get("orderId")) && (Double) t.get("canBuyAmount") > 0) {
                return (String) t.get("id");
            }
        }
        throw new AssertionError("not offered: " + id);
    }

    /** Whether the order is on the transfer list, whole, at its price (1999.65). */
    private static boolean offered(String id) {
        boolean listed = false;
        for (Map<String, Object> t : CoreRoutes.TRANSFERS) {
            listed |= id.equals(t.get("orderId")) && Math.abs((Double) t.get("canBuyAmount") - 1999.65) < 0.001;
        }
        return listed;
    }
}
