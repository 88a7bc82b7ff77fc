package com.galmerex.android.biz.jinku;


import com.galmerex.android.Phone;
import com.galmerex.android.biz.Wealth;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.jinku.buy.BuyJinkuActivity;
import com.galmerex.android.biz.jinku.buy.BuyJinkuSuccessActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.biz.jinku.detail.JinkuAutoActivity;
import com.galmerex.android.biz.jinku.detail.JinkuIncomeActivity;
import com.galmerex.android.biz.jinku.out.OutApplyJinkuActivity;
import com.galmerex.android.biz.jinku.out.OutResultJinkuActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;
import stub.finance.WealthRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Gold (金库): money in from the balance, out to the card, no more out than the gold held. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoldJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void goldInFromTheBalanceAndOutToTheCard() throws Exception {
        CoreRoutes.User u = Wealth.userWithCard("13900000013");
        u.balance = 1000;
        Phone phone = Wealth.startLoggedIn("13900000013");
        phone.tap("layout_jinku").await(JinkuActivity.class);

        phone.tapText("转入").await(BuyJinkuActivity.class);
        phone.waitForText("可用1000.00元");
        phone.type("edit_money", "300").tap("text_buy");
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(BuyJinkuSuccessActivity.class);
        phone.waitForText("成功转入300.00元");
        // auto-in is off: the result offers it
        phone.waitForText("开启自动转入，余额自动转入金库赚收益").waitForText("去设置");
        assertEquals(700, u.balance, 0.001);
        assertEquals(300, WealthRoutes.gold(u), 0.001);
        phone.tap("text_finish").await(JinkuActivity.class);
        phone.waitForText("300.00");
        // money put in today has earned nothing yet: 昨日收益 0.00, as 累计收益
        assertEquals("0.00", phone.text("yesterday_shouyi"));
        assertEquals("0.00", phone.text("leiji_shouyi"));
        // the head's 万份收益 is the 万份收益 page's newest day
        String perWan = phone.text("latest_revenue_text");
        phone.tap("latest_revenue_layout").await(JinkuIncomeActivity.class);
        phone.waitFor(() -> !phone.screen().contains("%"));
        assertEquals(perWan, phone.text("income_num"));
        phone.back().await(JinkuActivity.class);

        // the take-out offers the gold, not the balance, and refuses more than the gold
        phone.tap("text_out").await(OutApplyJinkuActivity.class);
        Wealth.checkCardGuide(phone); // the first time, a guide to the card lies over the screen
        phone.tap("view_prompt");
        phone.waitForText("可转出到该卡的金额300.00元");
        phone.type("edit_money", "500").waitForText("转出金额不能高于该银行卡可转出额度");
        assertFalse(phone.view("sure_to_get").isEnabled());
        phone.type("edit_money", "100").tap("sure_to_get");
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(OutResultJinkuActivity.class);
        phone.waitForText("转出金额：100.00元");
        assertEquals(200, WealthRoutes.gold(u), 0.001);
        assertEquals(700, u.balance, 0.001);
        phone.tap("text_finish").await(JinkuActivity.class);
        phone.waitForText("200.00");

        // auto-in turned on stays on once the Mine tab has loaded the user info again
        phone.tap("layout_auto_set").await(JinkuAutoActivity.class);
        phone.tap("switch_button").waitFor(() -> phone.view("switch_button").isSelected());
        phone.back().back().await(MainActivity.class);
        phone.tap("layout_jinku").await(JinkuActivity.class);
        phone.waitForText("已开启").tap("layout_auto_set").await(JinkuAutoActivity.class);
        assertTrue(phone.view("switch_button").isSelected());
    }
}
