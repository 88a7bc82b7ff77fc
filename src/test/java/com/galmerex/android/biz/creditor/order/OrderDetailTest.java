package com.galmerex.android.biz.creditor.order;

import android.app.Activity;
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
import static org.junit.Assert.assertNotNull;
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

    /** The holding screen of biz/mine that the pay screens open asks by product: it shows the user's paid order of it. */
    @Test
    public void flexibleHoldingScreenShowsThePaidOrderOfItsProduct() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000056", 5000);
        String orderId = backend.paidOrder(user, "p1001", 1200);
        com.galmerex.android.biz.mine.activity.InsuranceFlexibleActivity holding =
                open(com.galmerex.android.biz.mine.activity.InsuranceFlexibleActivity.class, orderId, "p1001");
        String screen = CreditorBackend.screen(holding);
        assertTrue(screen, screen.contains("活期宝") && screen.contains("1,200.00") && screen.contains("认购中"));
        String rows = CreditorBackend.rows((android.widget.ListView) holding.findViewById(R.id.list));
        assertTrue(rows, rows.contains("1200.00"));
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

    private static <T extends Activity> T open(Class<T> screen, String orderId, String productId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", productId);
        T detail = CreditorBackend.open(screen, intent);
        CreditorBackend.run(1);
        return detail;
    }

    @Test
    public void eachKindOfOrderShowsItsProductRateAndAmount() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000054", 100000);
        Object[][] kinds = {{InsuranceMonthEarnActivity.class, "p2001", "稳健30天", "4.5%", 1000.0, "1000.00"},
                {InsuranceHalfYearEarnActivity.class, "P0501", "半年共赢", "5.6%", 1000.0, "1000.00"},
                {InsuranceYearYearEarnActivity.class, "p4001", "年年享", "5.8%", 1000.0, "1000.00"},
                {BankOrderDetailActivity.class, "p5001", "银行精选", "4.1%", 50000.0, "50,000.00"},
                {MineOrderDetailActivity.class, "P0001", "稳盈宝180天", "6.5%", 1000.0, "1000.00"}};
        for (Object[] kind : kinds) {
            String orderId = backend.paidOrder(user, (String) kind[1], (Double) kind[4]);
            @SuppressWarnings("unchecked")
            String screen = CreditorBackend.screen(open((Class<Activity>) kind[0], orderId, (String) kind[1]));
            for (String shown : new String[]{(String) kind[2], (String) kind[3], (String) kind[5], orderId}) {
                assertTrue(kind[0] + ": " + screen, screen.contains(shown));
            }
        }
    }

    @Test
    public void fixedInsuranceOrderOpensItsPolicy() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000055", 5000);
        String orderId = backend.paidOrder(user, "p3001", 1000);
        InsuranceFixedActivity detail = open(InsuranceFixedActivity.class, orderId, "p3001");
        String screen = CreditorBackend.screen(detail);
        assertTrue(screen, screen.contains("季季盈") && screen.contains(orderId) && screen.contains("认购中"));

        detail.findViewById(R.id.category_order_detail).performClick();
        Intent policy = CreditorBackend.next(detail);
        assertNotNull(policy);
        assertEquals(PolicyDetailActivity.class.getName(), policy.getComponent().getClassName());
        PolicyDetailActivity holder = CreditorBackend.open(PolicyDetailActivity.class, policy);
        // a policy paid today is still being made by the insurer
        assertTrue(CreditorBackend.screen(holder).contains("保险公司正在生成保单"));
    }
}
