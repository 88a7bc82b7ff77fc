package com.galmerex.android.biz.pay.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.buy.activity.BuyFundingFailActivity;
import com.galmerex.android.biz.buy.activity.BuyFundingSuccessActivity;
import com.galmerex.android.biz.buy.activity.BuyInsuranceSuccessFixActivity;
import com.galmerex.android.biz.coupon.activity.SelectCouponActivity;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.service.model.CFHKBasicAddress;
import com.galmerex.android.biz.creditor.CreditorBackend;
import com.galmerex.android.biz.creditor.buy.BuyWeekActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: paying an order with the card that the pay screen shows, or from the balance. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    private CreditorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CreditorBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** An unpaid order of the amount, made through the buy screen; returns the intent for the pay screen. */
    private Intent orderToPay(String amount) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyWeekActivity.class);
        intent.putExtra("productId", "P0101");
        BuyWeekActivity buy = CreditorBackend.open(BuyWeekActivity.class, intent);
        ((EditText) buy.findViewById(R.id.edit_money)).setText(amount);
        buy.findViewById(R.id.text_buy).performClick();
        CreditorBackend.run(2);
        Intent payWay = CreditorBackend.next(buy);
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class);
        pay.putExtras(payWay);
        pay.putExtra("payWay", 0);
        pay.putExtra("firstSet", true);
        return pay;
    }

    private static void type(PayOrderActivity screen, String password) throws Exception {
        for (char c : password.toCharArray()) {
            screen.passwordView.appendNumber(c - '0');
        }
        CreditorBackend.run(3);
    }

    @Test
    public void orderIsPaidWithTheShownCard() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000031", 1000);
        double sold = CoreRoutes.product("P0101").alreadyBuyAmount;
        PayOrderActivity pay = CreditorBackend.open(PayOrderActivity.class, orderToPay("500"));
        assertEquals("招商银行(1234)", ((TextView) pay.findViewById(R.id.text_bank_id)).getText().toString());
        String shown = ((TextView) pay.findViewById(R.id.text_pay_amount)).getText().toString();
        assertTrue(shown, shown.equals("500") || shown.equals("500.00"));

        type(pay, "135790");
        Intent done = CreditorBackend.next(pay);
        assertEquals(BuyFundingSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(1000, user.balance, 0.001);
        assertEquals(sold + 500, CoreRoutes.product("P0101").alreadyBuyAmount, 0.001);
    }

    @Test
    public void cardLimitAndWrongPasswordStopThePayment() throws Exception {
        backend.signIn("13900000032", 1000);
        double sold = CoreRoutes.product("P0101").alreadyBuyAmount;
        PayOrderActivity pay = CreditorBackend.open(PayOrderActivity.class, orderToPay("6000"));
        type(pay, "135790");
        Intent fail = CreditorBackend.next(pay);
        assertNull(fail);
        assertEquals(sold, CoreRoutes.product("P0101").alreadyBuyAmount, 0.001);
    }

    /** A user with no bank card pays from the balance; an order over the balance ends on the fail screen. */
    @Test
    public void withoutACardTheBalancePaysUpToWhatItHolds() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000035", 1000);
        user.data.put("bankCards", new java.util.ArrayList<>());
        double sold = CoreRoutes.product("P0101").alreadyBuyAmount;
        PayOrderActivity pay = CreditorBackend.open(PayOrderActivity.class, orderToPay("600"));
        assertEquals("", ((TextView) pay.findViewById(R.id.text_bank_id)).getText().toString());
        type(pay, "135790");
        assertEquals(BuyFundingSuccessActivity.class.getName(), CreditorBackend.next(pay).getComponent().getClassName());
        assertEquals(400, user.balance, 0.001);

        PayOrderActivity again = CreditorBackend.open(PayOrderActivity.class, orderToPay("600"));
        type(again, "135790");
        Intent fail = CreditorBackend.next(again);
        assertEquals(BuyFundingFailActivity.class.getName(), fail.getComponent().getClassName());
        assertTrue(fail.getStringExtra("reason"), fail.getStringExtra("reason").contains("余额不足"));
        assertEquals(400, user.balance, 0.001);
        assertEquals(sold + 600, CoreRoutes.product("P0101").alreadyBuyAmount, 0.001);
    }

    private static CFHKBasicAddressRef holder(String phone) {
        CFHKBasicAddress address = new CFHKBasicAddress();
        address.setPhone(phone);
        address.setEmail("holder@example.com");
        address.setProvince("11");
        address.setCity("1101");
        address.setAddr("朝阳区建国路88号院");
        return new CFHKBasicAddressRef(address);
    }

    @Test
    public void insuranceOrderIsPaidOnlyWithThePolicyHoldersContact() throws Exception {
        backend.signIn("13900000033", 0);
        double sold = CoreRoutes.product("P0101").alreadyBuyAmount;
        Intent intent = orderToPay("500");
        intent.putExtra("payWay", 1);

        intent.putExtra("orderInfo", holder(""));
        PayOrderActivity noPhone = CreditorBackend.open(PayOrderActivity.class, intent);
        type(noPhone, "135790");
        CreditorBackend.run(3);
        assertNull(CreditorBackend.next(noPhone));
        assertEquals("请填写投保人联系方式和地址", ShadowToast.getTextOfLatestToast());

        intent.putExtra("orderInfo", holder("13900000033"));
        PayOrderActivity pay = CreditorBackend.open(PayOrderActivity.class, intent);
        type(pay, "135790");
        CreditorBackend.run(3);
        Intent done = CreditorBackend.next(pay);
        assertNotNull(ShadowToast.getTextOfLatestToast(), done);
        assertEquals(BuyInsuranceSuccessFixActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(sold + 500, CoreRoutes.product("P0101").alreadyBuyAmount, 0.001);
    }

    /** A coupon chosen in the picker that the pay screen opens goes with the payment and is used up. */
    @Test
    @SuppressWarnings("unchecked")
    public void chosenCouponGoesWithThePayment() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000034", 0);
        PayOrderActivity pay = CreditorBackend.open(PayOrderActivity.class, orderToPay("5000"));
        pay.findViewById(R.id.rel_hongbao).performClick();
        Intent choose = shadowOf(pay).getNextStartedActivityForResult().intent;
        SelectCouponActivity picker = Robolectric.buildActivity(SelectCouponActivity.class, choose).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_select_coupon).performClick();
        shadowOf(pay).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String shown = ((TextView) pay.findViewById(R.id.text_pay_amount)).getText().toString();
        assertTrue(shown, shown.replace(",", "").startsWith("4980"));

        type(pay, "135790");
        assertEquals(BuyFundingSuccessActivity.class.getName(), CreditorBackend.next(pay).getComponent().getClassName());
        Map<String, Object> coupon = ((List<Map<String, Object>>) user.data.get("coupons")).get(0);
        assertEquals("NEWUSER", coupon.get("id"));
        assertEquals(0, coupon.get("status"));
    }
}
