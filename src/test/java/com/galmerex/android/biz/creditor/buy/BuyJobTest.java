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

/** Buying from the product tab: the product's row, its detail, the buy screen, the trade password and the result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    /** The first buy: the risk test that the buy button asks for, then the creditor product paid from the balance. */
    @Test
    public void theCreditorProductIsBoughtFromTheBalanceAfterTheRiskTest() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000901");
        u.balance = 5000;
        double sold = CoreRoutes.product("P0001").alreadyBuyAmount;
        Phone phone = Creditor.detail(u, "6.5%");
        phone.tap("button_purchase").tap("text_evaluate");
        phone.await(com.galmerex.android.biz.creditor.evaluation.RiskEvalActivity.class);
        for (String answer : new String[]{"3年以上", "30%以内", "1-3年"}) {
            phone.waitForText(answer).tapText(answer); // each question shows once the paper has come
        }
        phone.tap("tv_commit");
        phone.await(com.galmerex.android.biz.creditor.evaluation.EvaluationResultActivity.class);
        phone.waitForText("立即购买").tap("buy_button"); // its word comes with the result
        phone.await(BuyGushouActivity.class);
        phone.type("edit_money", "1000").tap("text_buy");
        phone.await(PayGushouPwdActivity.class);
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyGushouSuccessActivity.class);
        assertEquals(sold + 1000, CoreRoutes.product("P0001").alreadyBuyAmount, 0.001);
        assertEquals(4000, u.balance, 0.001);
    }
}
