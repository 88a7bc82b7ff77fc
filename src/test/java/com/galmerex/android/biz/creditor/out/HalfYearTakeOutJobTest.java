package com.galmerex.android.biz.creditor.out;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.order.InsuranceHalfYearEarnActivity;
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
import static org.junit.Assert.assertTrue;

/**
 * A half-year insurance order from 我的理财 taken out whole with what it earned: after its hesitation period, within its
 * lock period, the fee is charged, and the order then shows as taken out; after its lock, free.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HalfYearTakeOutJobTest {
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
    public void theHalfYearOrderIsTakenOutWithTheFee() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000941");
        u.balance = 5000;
        String id = Creditor.boughtDaysAgo(u, "P0501", 2000, 20);
        // the 2000 and the 5.70 it earned in the 19 days since its interest started (0.30 a day), less 0.5% of it
        Phone phone = takenOut(u, "180天内收取0.5%手续费，还剩161天可随时免费领取", "10.03元");
        phone.waitForText("预计到账金额：1995.67元").waitForText("已扣手续费：10.03元");
        phone.waitForText("金额将转出至您尾号为0941的银行卡内");
        assertEquals(5000, u.balance, 0.001); // to the card it was paid with, not the balance
        phone.tap("result_product").await(InsuranceHalfYearEarnActivity.class); // the result's product leads back to the order
        phone.waitForText(id);
        // taken out whole (3): what was taken, its fee and what arrived, where it went, and nothing more to take
        phone.waitForText("已领取至您尾号0941的银行卡中").waitForText("1995.67");
        assertTrue(phone.screen(), phone.screen().contains("2005.70") && phone.screen().contains("10.03"));
        assertTrue(!phone.top().findViewById(com.galmerex.android.R.id.get).isShown());
    }

    @Test
    public void afterItsLockTheOrderIsTakenOutFreeWithWhatItEarned() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000942");
        Creditor.boughtDaysAgo(u, "P0501", 2800, 190);
        // the 2800 and the 79.38 it earned in the 189 days since its interest started (0.42 a day)
        Phone phone = takenOut(u, "2879.38 | 说明 | 0.00元 | 确认领取 | 2879.38元");
        phone.waitForText("预计到账金额：2879.38元").waitForText("金额将转出至您尾号为0942的银行卡内");
    }

    /** From 我的理财, the user takes the half-year order out whole: its take-out screen shows those texts; on its result. */
    private static Phone takenOut(CoreRoutes.User u, String... shown) throws Exception {
        Phone phone = Creditor.orders(u);
        phone.tapText("保险·半年共赢");
        phone.await(InsuranceHalfYearEarnActivity.class);
        phone.tap("get");
        phone.await(OutApplyHalfYearActivity.class);
        for (String text : shown) {
            phone.waitForText(text);
        }
        phone.tap("sure_to_get");
        phone.await(GetOutHalfYearActivity.class);
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(OutResultHalfYearActivity.class);
        return phone;
    }
}
