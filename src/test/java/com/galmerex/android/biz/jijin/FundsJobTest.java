package com.galmerex.android.biz.jijin;

import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.buy.PayWayActivity1;
import com.galmerex.android.biz.Wealth;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinSuccessActivity;
import com.galmerex.android.biz.jijin.buy.JijinAddressActivity;
import com.galmerex.android.biz.jijin.buy.JijinCheckAddressActivity;
import com.galmerex.android.biz.jijin.buy.JijinCheckValidCodeActivity;
import com.galmerex.android.biz.jijin.buy.PayJijinPwdActivity;
import com.galmerex.android.biz.jijin.detail.JijinHistoryNavsActivity;
import com.galmerex.android.biz.jijin.detail.JijinOrderDetailActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.biz.jijin.detail.JijinRecordDetailActivity;
import com.galmerex.android.biz.jijin.detail.SingleFundRecordActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinEvalResultActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinRiskEvalActivity;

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

/** Funds (基金): a fund from the home page, chosen and taken out again, the risk test first, the second card picked, its check, paying with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundsJobTest {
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
    public void buyAFundWithTheSecondCard() throws Exception {
        CoreRoutes.User u = Wealth.userWithCard("13900000012");
        Wealth.addCard(u, "6227000000000077", "CCB", "建设银行");
        u.balance = 100;
        Phone phone = Wealth.startLoggedIn("13900000012");
        phone.tap("main_tab_index").swipeToEnd("listview_index").tapText("稳健成长混合A").await(JijinProductDetailActivity.class);
        // 自选: added, the page opened anew shows it chosen, and a tap there takes it out
        phone.waitForText("开放申购").tap("text_select").waitForText("已自选").back().tapText("稳健成长混合A").await(JijinProductDetailActivity.class);
        phone.waitForText("开放申购").waitForText("已自选").tap("text_select").waitForText("+自选");
        assertTrue("taken out of the chosen funds", ((java.util.Set<?>) Wealth.wealthPart(u, "chosen")).isEmpty());
        // the fund's net values page: today's and yesterday's
        phone.waitForText("开放申购").tap("tab_3").tap("tab3_more").await(JijinHistoryNavsActivity.class);
        double today = nav(phone, 0), yesterday = nav(phone, 1);
        phone.back().await(JijinProductDetailActivity.class);

        // no risk test yet: buying opens it; its result fits the fund, so buying goes on
        phone.waitForText("开放申购").tap("text_buy").await(JijinRiskEvalActivity.class);
        phone.tapText("1-3年").tapText("10%以内").tapText("1-3年").tap("tv_commit");
        phone.await(JijinEvalResultActivity.class);
        phone.waitForText("平衡型").tap("buy_button").await(BuyJijinActivity.class);
        // the stand-in's record of a buy of it placed yesterday: 1000 shares at yesterday's net value
        boughtYesterday(u, "100001", 1000 * yesterday);

        // the bound card first; the user picks the second card in the card chooser
        phone.waitForText("工商银行(尾号0012)").tap("pay_bank_genghuan").await(PayWayActivity1.class);
        phone.waitForText("添加银行卡").tapText("建设银行(尾号0077)").await(BuyJijinActivity.class);
        phone.waitForText("建设银行(尾号0077)");
        phone.type("money_edit_text", "600").tapText("确认支付 600.00元");
        // no fund account yet: the card's address and the code sent to its phone come first
        phone.await(JijinCheckAddressActivity.class);
        phone.tap("layout_address").await(JijinAddressActivity.class);
        phone.tapText("北京市").await(JijinCheckAddressActivity.class);
        phone.waitForText("北京北京市").tap("text_get_validcode").await(JijinCheckValidCodeActivity.class);
        Wealth.typeOnKeypad(phone, (String) u.data.get("fundCardCode"));
        phone.await(PayJijinPwdActivity.class);
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(BuyJijinSuccessActivity.class);
        phone.waitForText("成功支付600.00元");
        assertEquals("paid with the card, not the balance", 100, u.balance, 0.001);

        // the holding: yesterday's buy earned the day's move of the net values page on its 1000 shares, as 昨日收益 and
        // as 持有收益 (beside the cent that 600 / the day's net value in shares rounds to); bought today earned nothing yet
        phone.tap("order_text").await(JijinOrderDetailActivity.class);
        double shares = cents(600 / today), move = 1000 * (today - yesterday);
        phone.waitForText("2笔交易");
        assertEquals(String.format("%.2f", move), phone.text("money_yesterday"));
        assertEquals(String.format("%.2f", cents(shares * today) - 600 + move), phone.text("profit_all"));
        phone.waitForText(String.format("%.2f", shares + 1000)).waitForText(String.format("%.2f", cents(shares * today) + 1000 * today));
        phone.tap("jijin_record").await(SingleFundRecordActivity.class);
        phone.waitForText("买入稳健成长混合A").tapText("买入稳健成长混合A").await(JijinRecordDetailActivity.class);
        phone.waitForText("建设银行 (尾号0077)");
    }

    /** The card picked stays picked when the user closes the password sheet and the buy screen loads anew: the next pay takes it. */
    @Test
    public void theCardPickedStaysWhenThePasswordSheetIsClosed() throws Exception {
        CoreRoutes.User u = Wealth.userWithCard("13900000013");
        Wealth.addCard(u, "6227000000000078", "CCB", "建设银行");
        Phone phone = Wealth.startLoggedIn("13900000013");
        phone.tap("main_tab_index").swipeToEnd("listview_index").tapText("稳健成长混合A").await(JijinProductDetailActivity.class);
        phone.waitForText("开放申购").tap("text_buy").await(JijinRiskEvalActivity.class);
        phone.tapText("1-3年").tapText("10%以内").tapText("1-3年").tap("tv_commit");
        phone.await(JijinEvalResultActivity.class);
        phone.waitForText("平衡型").tap("buy_button").await(BuyJijinActivity.class);
        phone.waitForText("工商银行(尾号0013)").tap("pay_bank_genghuan").await(PayWayActivity1.class);
        phone.waitForText("添加银行卡").tapText("建设银行(尾号0078)").await(BuyJijinActivity.class);
        phone.type("money_edit_text", "600").tapText("确认支付 600.00元");
        phone.await(JijinCheckAddressActivity.class);
        phone.tap("layout_address").await(JijinAddressActivity.class);
        phone.tapText("北京市").await(JijinCheckAddressActivity.class);
        phone.waitForText("北京北京市").tap("text_get_validcode").await(JijinCheckValidCodeActivity.class);
        Wealth.typeOnKeypad(phone, (String) u.data.get("fundCardCode"));
        phone.await(PayJijinPwdActivity.class);
        phone.back().tapText("暂不支付").await(BuyJijinActivity.class);
        phone.awaitAnswers().waitForText("建设银行(尾号0078)");
    }

    /** The net value in that row of the net values page (the newest first). */
    private static double nav(Phone phone, int row) throws InterruptedException {
        ListView list = (ListView) phone.view("listview_historynavs");
        phone.waitFor(() -> list.getChildCount() > row);
        return Double.parseDouble(((TextView) list.getChildAt(row).findViewById(com.galmerex.android.R.id.jingzhi_text2)).getText().toString());
    }

    /** An amount rounded to cents, as the stand-in rounds shares and yuan. */
    private static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A buy of the fund placed yesterday on this phone and paid with the user's first card: its record moved back a day before the payment. */
    @SuppressWarnings("unchecked")
    private static void boughtYesterday(CoreRoutes.User u, String code, double amount) throws Exception {
        String device = com.common.data.CFBaseRequestData.getDeviceId();
        String token = Accounts.logInFrom(device, u);
        String order = Accounts.call(device, "encrypt/login/howbuy/order/add", "login_id", u.loginId, "login_token", token,
                "fundCode", code, "amount", String.format("%.2f", amount)).replaceAll("(?s).*\"fundOrderId\":\"([^\"]+)\".*", "$1");
        Map<String, Object> o = ((Map<String, Map<String, Object>>) Wealth.wealthPart(u, "fundOrders")).get(order);
        o.put("time", (Long) o.get("time") - 24L * 3600 * 1000);
        Accounts.call(device, "encrypt/login/m/order/pay", "login_id", u.loginId, "login_token", token, "order_id", order,
                "bank_card_id", (String) ((Map<?, ?>) Accounts.cards(u).get(0)).get("id"), "pay_password", Wealth.TRADE_PASSWORD);
    }
}
