/*
 * Buys the guohua flexible product through the app's screens and checks the limit on how much can
 * be bought. The first test pays 1000 by card after filling in the holder's phone, mail, region
 * and address. It then checks that the product's sold amount grew by 1000. It then opens the order
 * and its take-out screen, which must show the full 1000 with no retry prompt. The second test
 * leaves only 1500 unsold and types 2000, expecting the buy screen to refuse with the most
 * allowed. The backend is shared by both tests.
 */
package com.galmerex.android.biz.creditor.buy;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.Creditor;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The guohua flexible product from the product tab: the policy holder's contact and region, the card payment, the order's take-out screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyGuohuaJobTest {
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
    public void theGuohuaFlexibleProductIsPaidWithTheCard() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000991");
        u.data.put("evalutionResult", "成长型");
        // Recorded first, because the shared backend may already hold sales of P0801; only the
        // difference is checked.
        double sold = CoreRoutes.product("P0801").alreadyBuyAmount;
        Phone phone = Creditor.detail(u, "4.0%");
        phone.tap("button_insurance_purchase");
        phone.await(BuyGuohuaFlexActivity.class);
        // Until an amount is typed, the confirm label shows 100元, so this wait marks the buy
        // screen as loaded.
        phone.waitForText("确认支付100元");
        phone.type("edit_money", "1000");
        phone.type("edit_tel", "13900000991").type("edit_email", "holder@example.com");
        phone.tap("guohua_area_text");
        phone.await(SelectRegionActivity.class);
        phone.tap("text_ok");
        phone.type("guohua_address_text", "朝阳区建国路88号院");
        // The tap goes to the label only once it shows the typed 1000, so the pay screen receives
        // that amount.
        phone.waitForText("确认支付1000元").tapText("确认支付1000元");
        phone.await(PayGuohuaFlexPwdActivity.class);
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyGuohuaFlexSuccessActivity.class);
        phone.waitForText("成功购买 1000元");
        assertEquals(sold + 1000, CoreRoutes.product("P0801").alreadyBuyAmount, 0.001);
        // the order's take-out: no 点此重试 where nothing failed
        phone.tap("see_order").await(com.galmerex.android.biz.creditor.order.InsuranceGuoHuaLhbActivity.class);
        // The take-out screen lists the whole 1000 just paid, written with two decimals.
        phone.tap("get").await(com.galmerex.android.biz.creditor.out.OutApplyGuohuaFlexActivity.class);
        phone.waitForText("可领取金额 1000.00元");
        // The screen's text is the failure message, so a failing run shows what was on screen.
        assertFalse(phone.screen(), phone.screen().contains("点此重试"));
    }

    /** Less is left than the amount typed: the buy screen tells the most that can be bought. */
    @Test
    public void anAmountAboveWhatIsLeftIsToldTheMost() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000992");
        u.data.put("evalutionResult", "成长型");
        CoreRoutes.Product p = CoreRoutes.product("P0801");
        // Changes the shared P0801 so that exactly 1500 is left: with total T, sold becomes T −
        // 1500. Typing 2000 then exceeds the rest by 500.
        p.alreadyBuyAmount = p.financeTotalAmount - 1500;
        Phone phone = Creditor.detail(u, "4.0%");
        phone.tap("button_insurance_purchase");
        phone.await(BuyGuohuaFlexActivity.class);
        phone.type("edit_money", "2000");
        phone.type("edit_tel", "13900000992").type("edit_email", "holder@example.com");
        phone.tap("guohua_area_text");
        phone.await(SelectRegionActivity.class);
        phone.tap("text_ok");
        phone.type("guohua_address_text", "朝阳区建国路88号院");
        phone.waitForText("确认支付2000元").tapText("确认支付2000元");
        // The refusal names the 1500 left, not the 2000 typed.
        phone.waitForText("购买金额需不大于1500元");
        // After the refusal the app stays on the buy screen; no pay screen opens.
        phone.await(BuyGuohuaFlexActivity.class);
    }
}
