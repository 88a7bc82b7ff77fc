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
import static org.junit.Assert.assertTrue;

/** The bank product from the product tab: its detail, the amount from its calculator, the buy with the bound card, the password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyBankJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theBankProductIsBoughtWithTheCard() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000971");
        u.data.put("evalutionResult", "成长型");
        double sold = CoreRoutes.product("p5001").alreadyBuyAmount;
        Phone phone = Creditor.detail(u, "4.1%");
        phone.waitForText("低风险(光大银行评级)");
        // the amount worked out on the calculator is bought from its 购买
        phone.tap("img_calculator").await(com.galmerex.android.biz.creditor.detail.CalculatorActivity.class);
        phone.tap("btn_5").tap("btn_00").tap("btn_00").waitForText("1010.95元"); // 50000 × 4.1% × 180 ÷ 365
        phone.tap("buy_text");
        phone.await(BuyBankActivity.class);
        // the money goes back to the balance, as picked among the return ways
        phone.tap("discount_category").await(com.galmerex.android.biz.creditor.detail.BankSelectTypeActivity.class);
        phone.tap("type_2").await(BuyBankActivity.class);
        phone.waitForText("本息自动返还至余额");
        phone.waitForText("确认支付 50,000元").waitForText("预计本期收益1010.95元").tap("text_buy");
        phone.await(PayBankPwdActivity.class);
        assertTrue(phone.text("decrease_time").matches("00:(29|30):\\d\\d"));
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyBankSuccessActivity.class);
        phone.waitForText("已支付50,000元");
        assertEquals(sold + 50000, CoreRoutes.product("p5001").alreadyBuyAmount, 0.001);
        phone.tap("see_order").await(com.galmerex.android.biz.creditor.order.BankOrderDetailActivity.class);
        phone.waitForText("本息自动返还至余额");
    }
}
