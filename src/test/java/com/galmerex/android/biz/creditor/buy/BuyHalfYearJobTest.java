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
import static org.junit.Assert.assertTrue;

/** The half-year insurance from the product tab: its detail, the amounts under their labels, the policy holder's contact and region, the card payment, the day of free take-out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyHalfYearJobTest {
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
    public void theHalfYearInsuranceIsPaidWithTheCard() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000951");
        u.data.put("evalutionResult", "成长型");
        double sold = CoreRoutes.product("P0501").alreadyBuyAmount;
        Phone phone = Creditor.detail(u, "5.6%");
        phone.waitForText("180天后可免费领取");
        phone.tap("button_insurance_purchase");
        phone.await(BuyHalfYearActivity.class);
        phone.waitForText("工商银行(尾号0951)"); // the card comes in with the pay ways (a loading dialog covers the screen till then)
        phone.type("edit_money", "2000").waitForText("初始费用 | 说明 | 0.00元 | 实际计算收益金额 | 2000.00元 | 预期年收益 | 说明 | 112.00元").tap("text_buy");
        phone.waitFor(() -> "电话不能为空".equals(phone.toast()));
        String lockEnd = holderAndPay(phone, "13900000951", "2000.00");
        assertEquals(sold + 2000, CoreRoutes.product("P0501").alreadyBuyAmount, 0.001);
        // 查看订单 opens the order just bought
        phone.tap("see_order").await(com.galmerex.android.biz.creditor.order.InsuranceYearYearEarnActivity.class);
        phone.waitForText("2000.00");
        phone.waitForText(lockEnd); // the day that the order shows its lock ending on
    }

    /** The year-year insurance from the product tab, bought as the half-year one: its row in 我的理财 and its detail agree. */
    @Test
    public void theYearYearInsuranceShowsInMyFinanceAsItsDetail() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000952");
        u.data.put("evalutionResult", "成长型");
        Phone phone = Creditor.detail(u, "6.1%");
        phone.waitForText("365天后可免费领取").tap("button_insurance_purchase");
        phone.await(BuyHalfYearActivity.class);
        phone.waitForText("工商银行(尾号0952)");
        phone.type("edit_money", "3000");
        String lockEnd = holderAndPay(phone, "13900000952", "3000.00");
        phone.tap("see_order").await(com.galmerex.android.biz.creditor.order.InsuranceYearYearEarnActivity.class);
        phone.waitForText("3000.00").back(); // to the Mine tab under it
        phone.tap("layout_finance_jijin_little").waitForText("保险·年年盈");
        assertTrue(phone.screen(), phone.screen().contains("保险·年年盈 | 认购中 | 0.00 | 今日收益(元) | 说明 | 3000.00 | 购买金额(元) | 365天 | 距离免费领取 | 保单生成中，明日计算收益"));
        phone.tapText("保险·年年盈").await(com.galmerex.android.biz.creditor.order.InsuranceYearYearEarnActivity.class);
        phone.waitForText("保单生成中，明日计算收益"); // as its row: the state, the 365 days of its lock (ending on the day its buy told) and the amount
        assertTrue(phone.screen(), phone.screen().contains("认购中 | 锁定期 | 锁定期结束 | ") && phone.screen().contains(" | 365天 | " + lockEnd
                + " | 保单生成中，明日计算收益 | 3000.00 | "));
    }

    /** The holder's phone, mail and address, then the trade password: the success screen's day the lock ends on. */
    private static String holderAndPay(Phone phone, String tel, String amount) throws Exception {
        phone.type("edit_tel", tel).type("edit_email", "holder@example.com");
        phone.tap("hongkang_area_text").await(SelectRegionActivity.class);
        phone.tap("text_ok");
        phone.type("hongkang_address_text", "朝阳区建国路88号院");
        phone.waitForText("北京北京市").tap("text_buy");
        phone.await(PayHalfYearPwdActivity.class);
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyHalfYearSuccessActivity.class);
        phone.waitForText("成功购买 " + amount + "元").waitFor(() -> phone.screen().matches("(?s).*\\d{4}-\\d\\d-\\d\\d 后可免费领取.*"));
        return phone.screen().replaceAll("(?s).*(\\d{4}-\\d\\d-\\d\\d) 后可免费领取.*", "$1");
    }
}
