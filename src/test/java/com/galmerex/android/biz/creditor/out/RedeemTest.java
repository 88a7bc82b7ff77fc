package com.galmerex.android.biz.creditor.out;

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

/** Job 4: taking money out of an order through the out-apply screen, the trade password and the result. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    private CreditorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CreditorBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent apply(String orderId, String amount) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutApplyGuohuaFlexActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", "P0801");
        intent.putExtra("productName", "国华灵活宝");
        intent.putExtra("canGetMoney", 1000.0);
        OutApplyGuohuaFlexActivity apply = CreditorBackend.open(OutApplyGuohuaFlexActivity.class, intent);
        ((EditText) apply.findViewById(R.id.edit_money)).setText(amount);
        CreditorBackend.run(1);
        apply.findViewById(R.id.sure_to_get).performClick();
        CreditorBackend.run(1);
        return CreditorBackend.next(apply);
    }

    private static void type(GetOutHalfYearActivity screen, String password) throws Exception {
        for (char c : password.toCharArray()) {
            screen.passwordView.appendNumber(c - '0');
        }
        CreditorBackend.run(4);
    }

    @Test
    public void partOfAGuohuaOrderGoesBackToTheBalance() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000041", 5000);
        String orderId = backend.paidOrder(user, "P0801", 1000);
        assertEquals(4000, user.balance, 0.001);

        Intent getOut = apply(orderId, "400");
        assertEquals(GetOutGuohuaFlexActivity.class.getName(), getOut.getComponent().getClassName());
        assertEquals(400, getOut.getDoubleExtra("inputAmount", 0), 0);
        GetOutGuohuaFlexActivity pwd = CreditorBackend.open(GetOutGuohuaFlexActivity.class, getOut);
        type(pwd, "135790");
        assertEquals(OutResultGuohuaFlexActivity.class.getName(), CreditorBackend.next(pwd).getComponent().getClassName());
        assertEquals(4400, user.balance, 0.001);
    }

    @Test
    public void wrongPasswordTakesNothingOut() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000042", 5000);
        String orderId = backend.paidOrder(user, "P0801", 1000);
        GetOutGuohuaFlexActivity pwd = CreditorBackend.open(GetOutGuohuaFlexActivity.class, apply(orderId, "400"));
        type(pwd, "000000");
        assertNull(CreditorBackend.next(pwd));
        assertEquals(4000, user.balance, 0.001);
    }
}
