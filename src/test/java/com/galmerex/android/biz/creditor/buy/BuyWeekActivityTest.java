package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.CreditorBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: buying a product through its buy screen, the pay-way screen and the trade password. */
@RunWith(RobolectricTestRunner.class)
public class BuyWeekActivityTest {

    private CreditorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CreditorBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the buy screen, enters the amount and taps buy; returns the pay-way screen it opens, or null. */
    private Intent order(BuyWeekActivity buy, String amount) throws Exception {
        ((EditText) buy.findViewById(R.id.edit_money)).setText(amount);
        buy.findViewById(R.id.text_buy).performClick();
        CreditorBackend.run(2);
        return CreditorBackend.next(buy);
    }

    private PayWeekPwdActivity password(Intent payWay, String bankId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWeekPwdActivity.class);
        intent.putExtras(payWay);
        intent.putExtra("bankIdGushou", bankId);
        intent.putExtra("codeIdGushou", "");
        return CreditorBackend.open(PayWeekPwdActivity.class, intent);
    }

    private static void type(ProductPayPwdActivity screen, String password) throws Exception {
        for (char c : password.toCharArray()) {
            screen.passwordView.appendNumber(c - '0');
        }
        CreditorBackend.run(3);
    }

    @Test
    public void weekProductIsBoughtWithinItsRulesAndPaidWithTheCardOfThePayWayScreen() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000021", 10000);
        double sold = CoreRoutes.product("P0101").alreadyBuyAmount;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyWeekActivity.class);
        intent.putExtra("productId", "P0101");
        BuyWeekActivity buy = CreditorBackend.open(BuyWeekActivity.class, intent);

        assertNull(order(buy, "50"));
        assertTrue(CreditorBackend.screen(buy).contains("金额不能低于100元"));
        assertNull(order(buy, "150"));
        assertEquals("金额须为100元的整数倍", ShadowToast.getTextOfLatestToast());

        Intent payWay = order(buy, "300");
        assertNotNull(CreditorBackend.screen(buy), payWay);
        assertEquals(PayWeekActivity.class.getName(), payWay.getComponent().getClassName());
        assertNotNull(payWay.getStringExtra("orderId"));
        assertEquals(300, payWay.getDoubleExtra("orderAmount", 0), 0);

        // the pay-way screen pays with the card chosen in its card list
        PayWeekActivity way = CreditorBackend.open(PayWeekActivity.class, payWay);
        way.findViewById(R.id.pay_category).performClick();
        Intent choose = CreditorBackend.next(way);
        PayWayActivity cards = CreditorBackend.open(PayWayActivity.class, choose);
        ListView list = (ListView) cards.findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_bank_item).performClick();
        shadowOf(way).receiveResult(choose, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        CreditorBackend.run(1);
        assertTrue(CreditorBackend.screen(way), CreditorBackend.screen(way).contains("招商银行"));
        way.findViewById(R.id.gushou_pay).performClick();
        Intent password = CreditorBackend.next(way);
        assertEquals(PayWeekPwdActivity.class.getName(), password.getComponent().getClassName());
        PayWeekPwdActivity pwd = CreditorBackend.open(PayWeekPwdActivity.class, password);
        type(pwd, "135790");
        assertEquals(BuyWeekSuccessActivity.class.getName(), CreditorBackend.next(pwd).getComponent().getClassName());
        assertEquals(10000, user.balance, 0.001);
        assertEquals(sold + 300, CoreRoutes.product("P0101").alreadyBuyAmount, 0.001);
    }

    @Test
    public void wrongPasswordOrTooSmallBalancePaysNothing() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000022", 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyWeekActivity.class);
        intent.putExtra("productId", "P0101");
        BuyWeekActivity buy = CreditorBackend.open(BuyWeekActivity.class, intent);
        Intent payWay = order(buy, "300");
        assertNotNull(CreditorBackend.screen(buy), payWay);

        PayWeekPwdActivity pwd = password(payWay, "-1");
        type(pwd, "111111");
        assertNull(CreditorBackend.next(pwd));
        assertEquals(200, user.balance, 0.001);

        pwd.passwordView.clearPassword();
        type(pwd, "135790");
        Intent fail = CreditorBackend.next(pwd);
        assertEquals(BuyWeekFailActivity.class.getName(), fail.getComponent().getClassName());
        assertTrue(fail.getStringExtra("reason").contains("余额不足"));
        assertEquals(200, user.balance, 0.001);
    }
}
