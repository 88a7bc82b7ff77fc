package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.widget.EditText;

import com.galmerex.android.R;

import com.galmerex.android.biz.creditor.CreditorBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 2, bank products: the order made on the buy screen is paid from the balance through the trade password screen. */
@RunWith(RobolectricTestRunner.class)
public class BuyBankTest {

    private CreditorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CreditorBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private PayBankPwdActivity password(String orderId, double amount) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayBankPwdActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderAmount", amount);
        intent.putExtra("bankCardId", "-1");
        intent.putExtra("productId", "p5001");
        return CreditorBackend.open(PayBankPwdActivity.class, intent);
    }

    @Test
    public void bankProductIsOrderedOnItsBuyScreenAndPaidFromTheBalance() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000061", 100000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyBankActivity.class);
        intent.putExtra("productId", "p5001");
        BuyBankActivity buy = CreditorBackend.open(BuyBankActivity.class, intent);
        ((EditText) buy.findViewById(R.id.edit_money)).setText("60000");
        CreditorBackend.run(1);
        buy.findViewById(R.id.text_buy).performClick();
        CreditorBackend.run(2);
        Intent password = CreditorBackend.next(buy);
        assertEquals(PayBankPwdActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("-1", password.getStringExtra("bankCardId"));
        PayBankPwdActivity pwd = CreditorBackend.open(PayBankPwdActivity.class, password);
        CreditorBackend.type(pwd, "135790");
        CreditorBackend.run(2);
        Intent done = CreditorBackend.next(pwd);
        assertEquals(BuyBankSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(40000, user.balance, 0.001);
    }

    @Test
    public void wrongPasswordPaysNothing() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000062", 100000);
        String orderId = backend.unpaidOrder(user, "p5001", 60000);
        PayBankPwdActivity pwd = password(orderId, 60000);
        CreditorBackend.type(pwd, "000000");
        assertNull(CreditorBackend.next(pwd));
        assertEquals(100000, user.balance, 0.001);
    }
}
