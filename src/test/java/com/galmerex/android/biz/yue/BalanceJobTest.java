package com.galmerex.android.biz.yue;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.Wealth;
import com.galmerex.android.biz.yue.buy.BuyYueSuccessActivity;
import com.galmerex.android.biz.yue.detail.MineBalanceActivity;
import com.galmerex.android.biz.yue.out.OutApplyYueActivity;
import com.galmerex.android.biz.yue.out.OutResultYueActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;

/** The balance (账户余额): money in from the card, out to the card, the new amount on the balance screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BalanceJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void topUpAndTakeOutShowTheNewBalance() throws Exception {
        CoreRoutes.User u = Wealth.userWithCard("13900000011");
        u.balance = 1000;
        Phone phone = Wealth.startLoggedIn("13900000011");
        phone.tap("layout_balance").await(MineBalanceActivity.class);
        phone.waitForText("1000.00");

        phone.tap("recharge_text").type("edit_money", "500").tap("text_buy");
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(BuyYueSuccessActivity.class);
        phone.waitForText("您已成功充值500.00元");
        assertEquals(1500, u.balance, 0.001);
        phone.tap("text_finish").await(MineBalanceActivity.class);
        phone.waitForText("1500.00");

        // to the card goes what came in from it, less what went out to it; more is refused before the password
        phone.tap("withdraw_text").tapText("继续提现").await(OutApplyYueActivity.class);
        Wealth.checkCardGuide(phone); // the first time, a guide to the card lies over the screen
        phone.tap("view_prompt");
        phone.waitForText("可提现到该卡的金额500.00元");
        phone.type("edit_money", "600").waitForText("提现金额不能高于该银行卡可提现额度");
        phone.type("edit_money", "200").tap("sure_to_get");
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(OutResultYueActivity.class);
        phone.waitForText("提现金额：200.00元");
        assertEquals(1300, u.balance, 0.001);
        phone.tap("text_finish").await(MineBalanceActivity.class);
        phone.waitForText("1300.00");
        phone.tap("withdraw_text").await(OutApplyYueActivity.class);
        phone.waitForText("可提现到该卡的金额300.00元");
    }
}
