/*
 * Buys the monthly product by card and checks how the buy screen handles the purchase step. It
 * first types 1050, which is not a multiple of 100, and expects a refusal dialog. It then types
 * 1000, checks the expected daily profit and pays with the trade password. Finally it checks the
 * sold amount and opens the order from the result screen. The backend starts once for the class.
 */
package com.galmerex.android.biz.creditor.buy;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.Creditor;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;

/** The monthly product from the product tab: an amount off the 100-yuan step refused, then the card payment; the result opens the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyMonthJobTest {
    /**
     * Starts the backend once; its state lasts for the whole class.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theMonthlyProductIsPaidWithTheCard() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000961");
        u.data.put("evalutionResult", "成长型");
        double sold = CoreRoutes.product("p2001").alreadyBuyAmount;
        Phone phone = Creditor.detail(u, "4.5%");
        phone.tap("button_insurance_purchase");
        phone.await(BuyMonthActivity.class);
        phone.waitForText("确认支付100元");
        // 1050 is 50 off the 100-yuan step, so the first tap on 购买 has to be refused.
        phone.type("edit_money", "1050");
        phone.type("edit_tel", "13900000961").type("edit_email", "holder@example.com");
        phone.tap("hongkang_area_text");
        phone.await(SelectRegionActivity.class);
        phone.tap("text_ok");
        phone.type("hongkang_address_text", "朝阳区建国路88号院");
        phone.waitForText("确认支付1050元").tap("text_buy");
        // Closing the dialog leaves the buy screen open, with the fields already filled in.
        phone.waitForText("购买金额需为100元的整数倍").tapText("我知道了");
        // 0.12 matches 1000 × 4.5% ÷ 365 ≈ 0.123, shown to two decimals.
        phone.type("edit_money", "1000").waitForText("确认支付1000元").waitForText("预期每日收益 | 0.12元");
        phone.tap("text_buy");
        phone.await(PayMonthPwdActivity.class);
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyMonthSuccessActivity.class);
        phone.waitForText("成功购买 1000元");
        // Relative to the amount read before buying, so earlier sales of p2001 do not affect the
        // check.
        assertEquals(sold + 1000, CoreRoutes.product("p2001").alreadyBuyAmount, 0.001);
        // the result's order row opens the order
        phone.tap("rel_info").await(com.galmerex.android.biz.creditor.order.InsuranceMonthEarnActivity.class);
        // The order page shows the product's name and the amount paid, with two decimals.
        phone.waitForText("稳健30天").waitForText("1000.00");
    }
}
