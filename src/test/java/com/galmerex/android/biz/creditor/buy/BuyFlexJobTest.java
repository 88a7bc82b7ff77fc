/*
 * Drives a flexible-product purchase through the app's screens, and checks that the backend
 * records the buy. The first test goes from the 3.2% product's detail to the buy screen, picks a
 * card on the pay-way screen, and fills in the holder's contact and region. It then enters the
 * trade password and compares the product's sold amount before and after. The second test opens
 * the first-buy confirmation page directly, using an order created beforehand. The backend starts
 * once for the class and outlives both tests.
 */
package com.galmerex.android.biz.creditor.buy;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.Creditor;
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

/** The flexible product (活期) from the product tab: the card picked, the policy holder's contact and region, the card payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyFlexJobTest {
    /**
     * Runs once before any test, so both tests share one backend and the products and users they
     * change.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    /**
     * Runs Accounts.newPhone after each test, while the backend started above keeps running until
     * the class ends.
     */
    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @Test
    public void theFlexibleProductIsPaidWithTheCard() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000981");
        u.data.put("evalutionResult", "成长型");
        // Read before buying, because the backend keeps earlier sales; the final check adds only
        // this test's 1000.
        double sold = CoreRoutes.product("p1001").alreadyBuyAmount;
        Phone phone = Creditor.detail(u, "3.2%");
        phone.tap("button_insurance_purchase");
        phone.await(BuyFlexActivity.class);
        // Before any amount is typed, the button reads 1元; the later 确认支付1000元 shows that the
        // typed amount reached it.
        phone.waitForText("确认支付1元");
        phone.tap("bank_category").await(PayWayInsuranceActivity.class);
        // The card row ends with the last four digits of the number the user was made with,
        // 13900000981 giving 0981.
        phone.tapText("工商银行(尾号0981)").await(BuyFlexActivity.class);
        phone.type("edit_money", "1000");
        phone.type("edit_tel", "13900000981").type("edit_email", "holder@example.com");
        phone.tap("hongkang_area_text");
        phone.await(SelectRegionActivity.class);
        phone.tap("text_ok");
        phone.type("hongkang_address_text", "朝阳区建国路88号院");
        // Waiting for the updated label before tapping makes sure the tap sends 1000 and not the
        // starting amount.
        phone.waitForText("确认支付1000元").tapText("确认支付1000元");
        phone.await(PayHuoqiPwdActivity.class);
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyFlexSuccessActivity.class);
        phone.waitForText("成功购买 1000元");
        assertEquals(sold + 1000, CoreRoutes.product("p1001").alreadyBuyAmount, 0.001);
    }

    /** The follow-up page after a first flexible buy confirms the paid order that the pay screen hands in, and leads to the success page. */
    @Test
    public void theFollowUpAfterAFirstBuyConfirmsThePaidOrder() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000982");
        // Creates a paid order of 1000 for p1001, bought 0 days ago; its id is what the pay screen
        // would hand to the follow-up page.
        String id = Creditor.boughtDaysAgo(u, "p1001", 1000, 0);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        // The page is started from the activity now on top, with the page type, the order id and
        // the amount as a double, as the pay screen passes them.
        phone.top().startActivity(new android.content.Intent(phone.top(), com.galmerex.android.biz.buy.activity.ConfirmInsuranceActivtiy.class)
                .putExtra("pagetype", "insurance_flex_first_confirm").putExtra("orderId", id).putExtra("flexOrderAmount", 1000.0));
        phone.await(com.galmerex.android.biz.buy.activity.ConfirmInsuranceActivtiy.class);
        phone.tap("button").await(com.galmerex.android.biz.buy.activity.BuyFundingSuccessActivity.class);
    }
}
