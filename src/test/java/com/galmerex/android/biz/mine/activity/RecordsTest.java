/*
 * Checks the Mine tab's record screens against a user whose purchases are made on the backend
 * before the app starts. A paid product appears in the trade record and a cancelled order in the
 * closed orders, and the transaction record screen survives being made anew.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Intent;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertFalse;

/** The records of the Mine tab: what the user bought, the assets, and the orders closed unpaid (from 我的理财). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordsTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theRecordsShowWhatTheUserBoughtAndClosed() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900001201");
        u.balance = 10000;
        Accounts.boughtEarlier(u, "p3001", 2000);
        String device = com.common.data.CFBaseRequestData.getDeviceId();
        // The order is added and cancelled under the same device id the app uses, with a token
        // from logging in there.
        String token = Accounts.logInFrom(device, u);
        String added = Accounts.call(device, "encrypt/login/m/order/add", "login_id", u.loginId, "login_token", token,
                "productId", "p4001", "orderAmount", "3000");
        Accounts.call(device, "encrypt/login/m/order/cancel", "login_id", u.loginId, "login_token", token,
                "order_id", added.replaceAll("(?s).*\"orderId\":\"([^\"]+)\".*", "$1"));

        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("layout_transaction_record");
        phone.await(TradeRecordActivity.class);
        phone.waitForText("季季盈");
        phone.waitForText("+2000.00元");
        phone.back();
        phone.tap("layout_finance_jijin_little");
        phone.await(MineFinanceActivity.class);
        phone.tap("imageView_right_titlebar").tapText("查看已关闭订单");
        phone.await(ClosedOrdersActivity.class);
        phone.waitForText("年年享");
        // The closed list holds the cancelled order only, not the product bought earlier.
        assertFalse(phone.screen().contains("季季盈"));
    }

    /** 交易记录 (which no screen opens) is made anew by the system (a rotation): its pages come back, the first one with the money put in. */
    @Test
    public void theTransactionRecordPagesComeBackWhenTheScreenIsMadeAnew() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900001202");
        u.balance = 10000;
        Accounts.boughtEarlier(u, "p3001", 2000);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        // Started from the top activity's context, since no screen leads here.
        phone.top().startActivity(new Intent(phone.top(), TransactionRecordActivity.class));
        // recreate destroys and rebuilds the activity the way a rotation does; run(1) then lets
        // its pages load again.
        phone.await(TransactionRecordActivity.class).recreate();
        phone.run(1).waitForText("季季盈");
    }
}
