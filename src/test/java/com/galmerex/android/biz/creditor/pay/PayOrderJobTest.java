/*
 * Leaves an order unpaid and then pays it by another route, checking through the stub's core
 * routes that the product's alreadyBuyAmount grows only once payment completes. The amount is read
 * before each order is made, so the assertion depends only on this order, even though the backend
 * is shared by every test in the class. One test seeds an unpaid bank order and pays it from its
 * detail. The other abandons the password sheet during a purchase and pays from the list under the
 * Mine tab. A new phone is set up after each test, so neither test sees the other's screens.
 */
package com.galmerex.android.biz.creditor.pay;


import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.Creditor;
import com.galmerex.android.biz.creditor.buy.BuyBankSuccessActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouSuccessActivity;
import com.galmerex.android.biz.creditor.buy.PayBankActivity;
import com.galmerex.android.biz.creditor.buy.PayBankPwdActivity;
import com.galmerex.android.biz.creditor.buy.PayGushouPwdActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An order left unpaid (the password sheet closed) is paid later from 我的理财, before it closes; an unpaid bank order
 * from its order detail, whose pay button counts down the half hour the order stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayOrderJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @Test
    public void anUnpaidBankOrderIsPaidFromItsDetail() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000962");
        // The amount sold so far is read before the unpaid order is seeded, so the later
        // difference counts only this payment.
        double sold = CoreRoutes.product("p5001").alreadyBuyAmount;
        Creditor.unpaidEarlier(u, "p5001", 50000);
        Phone phone = Creditor.orders(u);
        phone.tapText("银行理财·银行精选");
        phone.await(BankOrderDetailActivity.class);
        phone.waitForText("立即支付").waitForText("工商银行(尾号0962)"); // the card its payment takes
        String pay = phone.text("pay");
        // The countdown reads hh:mm:ss before the button text. Accepting 29 or 30 minutes allows
        // for the seconds that pass between seeding the order and reading the button.
        assertTrue(pay, pay.matches("00:(29|30):\\d\\d 立即支付"));
        phone.tap("pay");
        phone.await(PayBankActivity.class);
        phone.waitForText("工商银行(尾号0962)").tap("text_buy");
        phone.await(PayBankPwdActivity.class);
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyBankSuccessActivity.class);
        phone.waitForText("已支付50,000元");
        // The product's sold amount grows by exactly the 50000 paid, so seeding the unpaid order
        // alone counted nothing.
        assertEquals(sold + 50000, CoreRoutes.product("p5001").alreadyBuyAmount, 0.001);
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheOrderList() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000961");
        // Sets the stored risk level directly, under the same key the risk test writes, instead of
        // taking the questionnaire.
        u.data.put("evalutionResult", "成长型");
        u.balance = 5000;
        double sold = CoreRoutes.product("P0001").alreadyBuyAmount;
        Phone phone = Creditor.detail(u, "6.5%");
        phone.tap("button_purchase");
        phone.await(BuyGushouActivity.class);
        phone.type("edit_money", "1000").tap("text_buy");
        phone.await(PayGushouPwdActivity.class);
        // Closing the password sheet and backing out twice leaves the order made but unpaid. The
        // next assertion proves nothing was counted as sold.
        phone.tap("image_close").back().back();
        assertEquals(sold, CoreRoutes.product("P0001").alreadyBuyAmount, 0.001);

        // The unpaid order is found from the Mine tab, where its row offers btn_pay.
        phone.tap("main_tab_mine").tap("layout_finance_jijin_little");
        phone.waitForText("立即支付");
        phone.tap("btn_pay");
        phone.await(PayGushouPwdActivity.class);
        // The reopened sheet offers 银行卡, so the later balance check confirms the card, not the
        // balance, paid.
        phone.waitForText("银行卡");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyGushouSuccessActivity.class);
        phone.waitForText("成功购买 1000元");
        assertEquals(sold + 1000, CoreRoutes.product("P0001").alreadyBuyAmount, 0.001);
        // the sheet says 银行卡 and names no card: the user's card pays, the balance stays
        assertEquals(5000, u.balance, 0.001);
    }
}
