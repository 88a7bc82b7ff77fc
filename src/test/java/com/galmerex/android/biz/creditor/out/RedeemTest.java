package com.galmerex.android.biz.creditor.out;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.CreditorBackend;
import com.galmerex.android.biz.creditor.order.InsuranceFixedActivity;
import com.galmerex.android.biz.creditor.order.InsuranceFlexibleActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    private static InsuranceFlexibleActivity orderScreen(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceFlexibleActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", "p1001");
        return CreditorBackend.open(InsuranceFlexibleActivity.class, intent);
    }

    @Test
    public void flexibleInsuranceIsTakenOutFromItsOrderScreenUpToWhatItHolds() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000043", 5000);
        String orderId = backend.paidOrder(user, "p1001", 1200);
        InsuranceFlexibleActivity detail = orderScreen(orderId);
        detail.findViewById(R.id.out).performClick();
        Intent applyIntent = CreditorBackend.next(detail);
        assertEquals(OutApplyActivity.class.getName(), applyIntent.getComponent().getClassName());
        OutApplyActivity apply = CreditorBackend.open(OutApplyActivity.class, applyIntent);
        EditText money = (EditText) apply.findViewById(R.id.edit_money);

        money.setText("1500");
        CreditorBackend.run(1);
        assertEquals("领取金额不能大于1200.00元", ((TextView) apply.findViewById(R.id.hint)).getText().toString());
        assertFalse(apply.findViewById(R.id.sure_to_get).isEnabled());

        money.setText("500");
        CreditorBackend.run(1);
        apply.findViewById(R.id.sure_to_get).performClick();
        Intent getOut = CreditorBackend.next(apply);
        assertEquals(GetOutActivity.class.getName(), getOut.getComponent().getClassName());
        GetOutActivity pwd = CreditorBackend.open(GetOutActivity.class, getOut);
        CreditorBackend.type(pwd, "135790");
        CreditorBackend.run(2);
        assertEquals(OutResultActivity.class.getName(), CreditorBackend.next(pwd).getComponent().getClassName());
        assertEquals(4300, user.balance, 0.001);

        // the order screen now lists what was taken out
        InsuranceFlexibleActivity after = orderScreen(orderId);
        after.findViewById(R.id.tab_out).performClick();
        CreditorBackend.run(2);
        assertTrue(CreditorBackend.screen(after).contains("700.00"));
        String rows = CreditorBackend.rows((android.widget.ListView) after.findViewById(R.id.list));
        assertTrue(rows, rows.contains("500.00"));
    }

    /** The holding screen of biz/mine (opened after a payment) takes money out by product through its own screens. */
    @Test
    public void flexibleHoldingIsTakenOutThroughTheMineScreens() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000046", 5000);
        backend.paidOrder(user, "p1001", 1200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.galmerex.android.biz.mine.activity.InsuranceFlexibleActivity.class);
        intent.putExtra("productId", "p1001");
        com.galmerex.android.biz.mine.activity.InsuranceFlexibleActivity holding =
                CreditorBackend.open(com.galmerex.android.biz.mine.activity.InsuranceFlexibleActivity.class, intent);
        holding.findViewById(R.id.out).performClick();
        com.galmerex.android.biz.mine.activity.OutApplyActivity apply = CreditorBackend.open(
                com.galmerex.android.biz.mine.activity.OutApplyActivity.class, CreditorBackend.next(holding));
        String page = CreditorBackend.screen(apply);
        assertTrue(page, page.contains("活期宝") && page.contains("1,200.00元"));
        ((EditText) apply.findViewById(R.id.edit_money)).setText("500");
        CreditorBackend.run(1);
        apply.findViewById(R.id.sure_to_get).performClick();
        CreditorBackend.run(2);
        Intent getOut = CreditorBackend.next(apply);
        assertEquals(com.galmerex.android.biz.mine.activity.GetOutActivity.class.getName(), getOut.getComponent().getClassName());
        com.galmerex.android.biz.mine.activity.GetOutActivity pwd =
                CreditorBackend.open(com.galmerex.android.biz.mine.activity.GetOutActivity.class, getOut);
        CreditorBackend.type(pwd, "135790");
        CreditorBackend.run(2);
        assertEquals(com.galmerex.android.biz.mine.activity.OutResultActivity.class.getName(),
                CreditorBackend.next(pwd).getComponent().getClassName());
        assertEquals(4300, user.balance, 0.001);
    }

    @Test
    public void fixedInsuranceIsSurrenderedWholeInItsHesitationPeriodAndListed() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000044", 5000);
        String orderId = backend.paidOrder(user, "p3001", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceFixedActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", "p3001");
        InsuranceFixedActivity detail = CreditorBackend.open(InsuranceFixedActivity.class, intent);
        detail.findViewById(R.id.text_get).performClick();
        CreditorBackend.run(2);
        Intent applyIntent = CreditorBackend.next(detail);
        assertEquals(OutApplyActivity.class.getName(), applyIntent.getComponent().getClassName());

        OutApplyActivity apply = CreditorBackend.open(OutApplyActivity.class, applyIntent);
        // in the hesitation period only the whole value may be taken, free of charge
        assertTrue(CreditorBackend.screen(apply).contains("1000.00元"));
        apply.findViewById(R.id.sure_to_get).performClick();
        CreditorBackend.run(2);
        Intent getOut = CreditorBackend.next(apply);
        assertEquals(CreditorBackend.dialog(), GetOutActivity.class.getName(), getOut.getComponent().getClassName());
        GetOutActivity pwd = CreditorBackend.open(GetOutActivity.class, getOut);
        CreditorBackend.type(pwd, "135790");
        CreditorBackend.run(2);
        assertEquals(OutResultActivity.class.getName(), CreditorBackend.next(pwd).getComponent().getClassName());
        assertEquals(5000, user.balance, 0.001);

        intent = new Intent(RuntimeEnvironment.getApplication(), OutRecordActivity.class);
        intent.putExtra("orderId", orderId);
        OutRecordActivity records = CreditorBackend.open(OutRecordActivity.class, intent);
        String rows = CreditorBackend.rows((android.widget.ListView) records.findViewById(R.id.out_record_list));
        assertTrue(rows, rows.contains("领取1000.00元") && rows.contains("手续费:0.00元"));
    }

    /** A bank order is redeemed from the screen its order detail opens, through the trade password. */
    @Test
    public void bankOrderIsRedeemedThroughItsPasswordScreen() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000047", 100000);
        String orderId = backend.paidOrder(user, "p5001", 60000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.galmerex.android.biz.creditor.order.BankOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        android.app.Activity detail = CreditorBackend.open(com.galmerex.android.biz.creditor.order.BankOrderDetailActivity.class, intent);
        BankRedeemActivity.start(detail, orderId, 60000, System.currentTimeMillis() + 180L * 24 * 3600 * 1000);
        BankRedeemActivity redeem = CreditorBackend.open(BankRedeemActivity.class, CreditorBackend.next(detail));
        assertTrue(CreditorBackend.screen(redeem).contains("本金60,000.00元"));
        redeem.findViewById(R.id.text_confirm).performClick();
        GetOutBankActivity pwd = CreditorBackend.open(GetOutBankActivity.class, CreditorBackend.next(redeem));
        CreditorBackend.type(pwd, "000000");
        assertNull(CreditorBackend.next(pwd));
        assertEquals(40000, user.balance, 0.001);

        pwd = CreditorBackend.open(GetOutBankActivity.class, pwd.getIntent());
        CreditorBackend.type(pwd, "135790");
        CreditorBackend.run(2);
        assertEquals(BankRedeemSuccessActivity.class.getName(), CreditorBackend.next(pwd).getComponent().getClassName());
        assertEquals(100000, user.balance, 0.001);
    }

    @Test
    public void paidOrderIsOfferedForTransfer() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000045", 20000);
        String orderId = backend.paidOrder(user, "P0001", 10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutApplyZhuanrangActivity.class);
        intent.putExtra("productName", "稳盈宝180天");
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderAmount", 10000.0);
        intent.putExtra("holdingAmount", 10000.0);
        intent.putExtra("totalReturnAmount", 0.0);
        intent.putExtra("remainDays", 0);
        intent.putExtra("interestBase", 365.0);
        intent.putExtra("yearReturnRate", 6.5);
        OutApplyZhuanrangActivity apply = CreditorBackend.open(OutApplyZhuanrangActivity.class, intent);
        // the backend's terms: the product's rate, a fee of 0.3% of the amount
        String terms = CreditorBackend.screen(apply);
        assertTrue(terms, terms.contains("推荐设定利率 6.50%") && terms.contains("-30.00元") && terms.contains("9970.00元"));
        apply.findViewById(R.id.text_buy).performClick();
        CreditorBackend.run(1);
        PayOutZhuanrangActivity pwd = CreditorBackend.open(PayOutZhuanrangActivity.class, CreditorBackend.next(apply));
        CreditorBackend.type(pwd, "135790");
        CreditorBackend.run(2);
        assertEquals(OutResultZhuanrangActivity.class.getName(), CreditorBackend.next(pwd).getComponent().getClassName());
        Map<String, Object> offered = null;
        for (Map<String, Object> t : CoreRoutes.TRANSFERS) {
            if (orderId.equals(t.get("orderId"))) {
                offered = t;
            }
        }
        assertEquals(10000.0, (Double) offered.get("canBuyAmount"), 0.001);
        assertEquals(6.5, (Double) offered.get("yearReturnRate"), 0.001);
    }
}
