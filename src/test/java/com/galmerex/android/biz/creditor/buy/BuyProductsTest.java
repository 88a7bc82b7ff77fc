package com.galmerex.android.biz.creditor.buy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.buy.activity.BuyFixActivity;
import com.galmerex.android.biz.buy.activity.BuyInsuranceSuccessFixActivity;
import com.galmerex.android.biz.creditor.CreditorBackend;
import com.galmerex.android.biz.pay.activity.PayOrderActivity;
import com.galmerex.android.biz.select.region.SelectRegionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: buying the insurance and transfer products through their buy, password and result screens. */
@RunWith(RobolectricTestRunner.class)
public class BuyProductsTest {

    private CreditorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CreditorBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T extends Activity> T buyScreen(Class<T> screen, String productId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("productId", productId);
        return CreditorBackend.open(screen, intent);
    }

    private static void amount(Activity buy, String amount) throws Exception {
        ((EditText) buy.findViewById(R.id.edit_money)).setText(amount);
        CreditorBackend.run(1);
    }

    /** Taps the buy button that shows; returns the screen it opens, or null. */
    private static Intent buy(Activity buy) throws Exception {
        View button = buy.findViewById(R.id.text_buy);
        if (!button.isShown()) {
            button = buy.findViewById(R.id.text_buy_second);
        }
        button.performClick();
        CreditorBackend.run(2);
        return CreditorBackend.next(buy);
    }

    /** Pays on the password screen that the buy screen opened; returns the result screen it opens. */
    private static Intent pay(Intent password) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(password.getComponent().getClassName());
        Activity pwd = CreditorBackend.open(screen, password);
        CreditorBackend.type(pwd, "135790");
        CreditorBackend.run(1);
        return CreditorBackend.next(pwd);
    }

    @Test
    public void monthlyInsuranceIsPaidWithTheCard() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000071", 100);
        double sold = CoreRoutes.product("p2001").alreadyBuyAmount;
        BuyMonthActivity buy = buyScreen(BuyMonthActivity.class, "p2001");
        amount(buy, "1000");
        Intent password = buy(buy);
        assertNotNull(CreditorBackend.dialog(), password);
        assertEquals(PayMonthPwdActivity.class.getName(), password.getComponent().getClassName());
        Intent done = pay(password);
        assertEquals(BuyMonthSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(sold + 1000, CoreRoutes.product("p2001").alreadyBuyAmount, 0.001);
        assertEquals(100, user.balance, 0.001);
    }

    @Test
    public void amountBelowTheMinimumOverTheCardLimitOrOffTheStepIsRefused() throws Exception {
        backend.signIn("13900000072", 100000);
        double sold = CoreRoutes.product("p2001").alreadyBuyAmount;
        BuyMonthActivity buy = buyScreen(BuyMonthActivity.class, "p2001");
        TextView hint = (TextView) buy.findViewById(R.id.error_hint);

        amount(buy, "50");
        assertEquals("金额不能低于100元", hint.getText().toString());
        assertFalse(buy.findViewById(R.id.text_buy_second).isEnabled());
        amount(buy, "6000");
        assertTrue(hint.getText().toString().startsWith("金额不能高于所选银行卡单笔限额5000元"));
        assertFalse(buy.findViewById(R.id.text_buy_second).isEnabled());

        // the screen lets 1050 through; the backend refuses what is off the product's 100-yuan step
        amount(buy, "1050");
        assertNull(buy(buy));
        assertTrue(CreditorBackend.dialog().contains("购买金额需为100元的整数倍"));
        assertEquals(sold, CoreRoutes.product("p2001").alreadyBuyAmount, 0.001);
    }

    @Test
    public void halfYearInsuranceNeedsThePolicyHolder() throws Exception {
        backend.signIn("13900000073", 100);
        double sold = CoreRoutes.product("P0501").alreadyBuyAmount;
        BuyHalfYearActivity buy = buyScreen(BuyHalfYearActivity.class, "P0501");
        amount(buy, "2000");
        assertNull(buy(buy));
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) buy.findViewById(R.id.edit_tel)).setText("13900000073");
        ((EditText) buy.findViewById(R.id.edit_email)).setText("holder@example.com");
        ((TextView) buy.findViewById(R.id.hongkang_area_text)).setText("北京北京市");
        ((TextView) buy.findViewById(R.id.hongkang_address_text)).setText("朝阳区建国路88号院");
        Intent password = buy(buy);
        assertEquals(PayHalfYearPwdActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(BuyHalfYearSuccessActivity.class.getName(), pay(password).getComponent().getClassName());
        assertEquals(sold + 2000, CoreRoutes.product("P0501").alreadyBuyAmount, 0.001);
    }

    @Test
    public void flexibleInsuranceIsBoughtByTheYuan() throws Exception {
        backend.signIn("13900000074", 100);
        double sold = CoreRoutes.product("p1001").alreadyBuyAmount;
        BuyFlexActivity buy = buyScreen(BuyFlexActivity.class, "p1001");
        amount(buy, "57");
        Intent password = buy(buy);
        assertEquals(PayHuoqiPwdActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(BuyFlexSuccessActivity.class.getName(), pay(password).getComponent().getClassName());
        assertEquals(sold + 57, CoreRoutes.product("p1001").alreadyBuyAmount, 0.001);
    }

    @Test
    public void guohuaFlexIsPaidWithTheBoundCard() throws Exception {
        backend.signIn("13900000077", 100);
        double sold = CoreRoutes.product("P0801").alreadyBuyAmount;
        BuyGuohuaFlexActivity buy = buyScreen(BuyGuohuaFlexActivity.class, "P0801");
        amount(buy, "1000");
        ((EditText) buy.findViewById(R.id.edit_tel)).setText("13900000077");
        ((EditText) buy.findViewById(R.id.edit_email)).setText("holder@example.com");
        ((TextView) buy.findViewById(R.id.guohua_area_text)).setText("上海上海市");
        ((TextView) buy.findViewById(R.id.guohua_address_text)).setText("浦东新区世纪大道100号");
        Intent password = buy(buy);
        assertNotNull(CreditorBackend.dialog() + ShadowToast.getTextOfLatestToast(), password);
        assertEquals(PayGuohuaFlexPwdActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(BuyGuohuaFlexSuccessActivity.class.getName(), pay(password).getComponent().getClassName());
        assertEquals(sold + 1000, CoreRoutes.product("P0801").alreadyBuyAmount, 0.001);
    }

    @Test
    public void transferIsBoughtWholeFromTheBalanceOnce() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000075", 10000);
        BuyTransferActivity buy = buyScreen(BuyTransferActivity.class, "t1004");
        Intent password = buy(buy);
        assertEquals(PayGushouPwdActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(BuyGushouSuccessActivity.class.getName(), pay(password).getComponent().getClassName());
        assertEquals(6000, user.balance, 0.001);

        // sold: a second buyer is refused
        backend.signIn("13900000076", 10000);
        BuyTransferActivity again = buyScreen(BuyTransferActivity.class, "t1004");
        assertNull(buy(again));
        assertTrue(CreditorBackend.screen(again) + CreditorBackend.dialog(),
                (CreditorBackend.screen(again) + CreditorBackend.dialog() + ShadowToast.getTextOfLatestToast()).contains("已售出"));
    }

    /** The fixed insurance buy screen (biz/buy) takes the signed-in user to the pay screen, not to the login. */
    @Test
    public void fixedInsuranceIsBoughtWithThePolicyHoldersRegionAndPaid() throws Exception {
        backend.signIn("13900000078", 100);
        double sold = CoreRoutes.product("p3001").alreadyBuyAmount;
        BuyFixActivity buy = buyScreen(BuyFixActivity.class, "p3001");
        ((EditText) buy.findViewById(R.id.edit_amount)).setText("2000");
        ((EditText) buy.findViewById(R.id.edit_tel)).setText("13900000078");
        ((EditText) buy.findViewById(R.id.edit_email)).setText("holder@example.com");
        ((EditText) buy.findViewById(R.id.edit_address)).setText("朝阳区建国路88号院");
        buy.findViewById(R.id.text_zone).performClick();
        Intent choose = shadowOf(buy).getNextStartedActivityForResult().intent;
        SelectRegionActivity region = Robolectric.buildActivity(SelectRegionActivity.class, choose).setup().get();
        region.findViewById(R.id.text_ok).performClick();
        shadowOf(buy).receiveResult(choose, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        CreditorBackend.run(1);
        buy.findViewById(R.id.agreement_checked).performClick();
        CreditorBackend.run(1);
        buy.findViewById(R.id.text_buy).performClick();
        CreditorBackend.run(2);
        Intent pay = CreditorBackend.next(buy);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        PayOrderActivity screen = CreditorBackend.open(PayOrderActivity.class, pay);
        CreditorBackend.type(screen, "135790");
        CreditorBackend.run(2);
        assertEquals(BuyInsuranceSuccessFixActivity.class.getName(), CreditorBackend.next(screen).getComponent().getClassName());
        assertEquals(sold + 2000, CoreRoutes.product("p3001").alreadyBuyAmount, 0.001);
    }

    /** The flexible insurance buy screen of biz/buy: a repeat order goes to the card payment and its success screen. */
    @Test
    public void flexibleInsuranceOfTheOtherBuyScreenIsPaidWithTheCard() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000079", 100);
        double sold = CoreRoutes.product("p1001").alreadyBuyAmount;
        com.galmerex.android.biz.buy.activity.BuyFlexActivity buy = buyScreen(com.galmerex.android.biz.buy.activity.BuyFlexActivity.class, "p1001");
        amount(buy, "100");
        buy.findViewById(R.id.text_buy).performClick();
        CreditorBackend.run(2);
        Intent password = CreditorBackend.next(buy);
        assertEquals(com.galmerex.android.biz.mine.activity.PayHuoqiPwdActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(com.galmerex.android.biz.buy.activity.BuyFundingSuccessActivity.class.getName(), pay(password).getComponent().getClassName());
        assertEquals(sold + 100, CoreRoutes.product("p1001").alreadyBuyAmount, 0.001);
        assertEquals(100, user.balance, 0.001);
    }
}
