package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galmerex.android.Phone;
import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.Creditor;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

    @After
    public void newPhone() {
        Accounts.newPhone();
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

    /** The week product's buy screen, which no screen opens yet: its expected profit is over the product's 7 days. */
    @Test
    public void theWeekProductsExpectedProfitIsOverItsTerm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyWeekActivity.class).putExtra("productId", "P0101");
        BuyWeekActivity buy = Robolectric.buildActivity(BuyWeekActivity.class, intent).setup().get();
        TextView profit = buy.findViewById(R.id.text_cal_amount);
        for (int i = 0; i < 100 && profit.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("0.08", profit.getText().toString()); // its least, 100, at 4.2% for 7 days of 365
    }
}
