package com.galmerex.android.biz.creditor.out;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.order.InsuranceMonthEarnActivity;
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
import static org.junit.Assert.assertFalse;

/**
 * A monthly insurance order from 我的理财: part of it taken out to the card it was paid with, the month's first
 * take-out free of the fee; the result leads back to the order, whose next take-out that month shows its fee.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MonthTakeOutJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theFirstTakeOutOfTheMonthIsFree() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000931");
        u.balance = 5000;
        String id = Creditor.boughtDaysAgo(u, "p2001", 5000, 20);
        Phone phone = Creditor.orders(u);
        phone.tapText("保险·稳健30天");
        phone.await(InsuranceMonthEarnActivity.class);
        phone.waitForText("稳健30天");
        phone.tap("get");
        phone.await(OutApplyMonthPartActivity.class);
        phone.waitForText("(每个月可免费领取一次)").waitForText("免手续费");
        assertFalse(phone.screen(), phone.screen().contains("点此重试")); // nothing failed
        assertFalse(phone.view("sure_to_get").isEnabled()); // nothing typed yet
        phone.type("edit_money", "500").tap("sure_to_get");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(OutResultMonthActivity.class);
        phone.waitForText("金额将转出至您尾号为0931的银行卡内，预计3个工作日之内到账。具体时间以银行实际到账时间为准。");
        phone.waitForText("预计到账金额：500.00元");
        assertEquals(5000, u.balance, 0.001); // to the card, not the balance
        phone.tap("to_see");
        phone.await(InsuranceMonthEarnActivity.class);
        phone.waitForText(id).waitForText("4500.00").waitForText("本月免费领取次数已用完，再次领取收取手续费");
        phone.waitForText("11.59"); // earned: the 19 days passed since its interest started, on the 5000 then held (0.61 a day), not shrunk by the take-out
        // the month's second take-out: its fee and what arrives
        phone.tap("get").await(OutApplyMonthPartActivity.class);
        phone.type("edit_money", "500").waitForText("手续费 | 2.50元 | 到账金额 | 497.50元");
        assertFalse(phone.screen(), phone.screen().contains("点此重试") || phone.screen().contains("免手续费"));
        // meanwhile 4100 more are taken out of the order on this phone, so the 500 typed are more than is left
        String device = com.common.data.CFBaseRequestData.getDeviceId();
        Accounts.call(device, "encrypt/login/m/hk/order/refund", "login_id", u.loginId, "login_token", Accounts.logInFrom(device, u),
                "orderId", id, "productId", "p2001", "withdrawMoney", "4100", "fee", "20.5", "payPassword", Accounts.TRADE_PASSWORD);
        phone.tap("sure_to_get");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.waitForText("可领取金额已变化，请重新输入").tapText("我知道了");
        phone.await(InsuranceMonthEarnActivity.class);
        phone.waitForText(id).waitForText("400.00");
    }
}
