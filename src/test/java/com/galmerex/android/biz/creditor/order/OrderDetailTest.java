package com.galmerex.android.biz.creditor.order;

import android.content.Intent;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;

/** Job 5: the order detail screens show the user's order as the backend holds it. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private CreditorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CreditorBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void flexibleInsuranceOrderShowsItsHoldingAndState() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000051", 5000);
        String orderId = backend.paidOrder(user, "p1001", 1200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceFlexibleActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", "p1001");
        InsuranceFlexibleActivity detail = CreditorBackend.open(InsuranceFlexibleActivity.class, intent);
        CreditorBackend.run(2);
        String screen = CreditorBackend.screen(detail);
        assertTrue(screen, screen.contains("活期宝"));
        assertTrue(screen, screen.contains("1,200.00") || screen.contains("1200.00"));
        assertTrue(screen, screen.contains("认购中"));
    }

    @Test
    public void someoneElsesOrderIsNotShown() throws Exception {
        CoreRoutes.User owner = backend.signIn("13900000052", 5000);
        String orderId = backend.paidOrder(owner, "p1001", 1200);
        backend.signIn("13900000053", 5000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceFlexibleActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", "p1001");
        InsuranceFlexibleActivity detail = CreditorBackend.open(InsuranceFlexibleActivity.class, intent);
        CreditorBackend.run(2);
        assertTrue(CreditorBackend.screen(detail).contains("订单不存在"));
    }
}
