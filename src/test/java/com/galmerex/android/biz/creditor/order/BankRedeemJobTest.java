package com.galmerex.android.biz.creditor.order;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.Creditor;
import com.galmerex.android.biz.creditor.detail.BankSelectTypeActivity;
import com.galmerex.android.biz.creditor.out.BankRedeemActivity;
import com.galmerex.android.biz.creditor.out.BankRedeemSuccessActivity;
import com.galmerex.android.biz.mine.Accounts;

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
 * A bank order paid by card, from 我的理财: the user notes its use on its detail, which lists its contracts and offers the
 * redemption (本金续投) at the order's end, which pays it back the way the redeem screen says (金库); the order then shows as
 * redeemed with its time, days held and note and stands under 已回款, and the header counts the money back this month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BankRedeemJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void aBankOrderIsRedeemedAsItsReturnWaySays() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000922");
        u.balance = 60000;
        String id = Creditor.boughtDaysAgo(u, "p5001", 50000, 3);
        Phone phone = Creditor.orders(u);
        phone.tapText("银行理财·银行精选");
        phone.await(BankOrderDetailActivity.class);
        phone.waitForText("本金续投，收益返还至余额").waitForText("工商银行(尾号0922)");
        // its interest started the day after it was paid, 3 days ago
        phone.waitForText(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 2 * 24 * 3600_000L)));
        phone.tap("copy_order_id").waitFor(() -> "订单号复制成功".equals(phone.toast()));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) phone.top().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(id, clip.getText().toString());
        phone.tap("protocol_id").await(com.galmerex.android.biz.creditor.detail.ProductContractActivity.class); // 合同与协议: its product's
        phone.waitForText("产品合同").waitForText("风险揭示书").back().await(BankOrderDetailActivity.class);
        phone.tap("rel_mark").await(OrderMarkActivity.class);
        phone.type("content", "孩子学费").tap("preserve");
        phone.await(BankOrderDetailActivity.class);
        assertEquals("保存成功", phone.toast());
        phone.waitForText("孩子学费");
        phone.tapText("预约赎回");
        phone.waitForText("本金50,000.00元+收益").waitForText("本息自动返还至金库");
        // the order's end: its 180 days from the day after it was paid, 3 days ago
        phone.waitForText(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 178 * 24 * 3600_000L)));
        phone.tap("return_way").await(BankSelectTypeActivity.class); // the way the money goes back is chosen there
        phone.back().await(BankRedeemActivity.class);
        phone.tap("text_confirm");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BankRedeemSuccessActivity.class);
        assertEquals(60000, u.balance, 0.001); // to 金库, neither the balance nor the card
        assertEquals(50011.22, stub.finance.WealthRoutes.gold(u), 0.001); // with the 11.22 it earned in its 2 days (5.61 a day)
        phone.tap("text_confirm");
        phone.await(BankOrderDetailActivity.class);
        phone.waitForText("赎回时间").waitForText("50,000.00").waitForText("示例钱包"); // redeemed (3) to 金库, not refunded
        assertTrue(phone.screen(), !phone.screen().contains("1970-01-01") && !phone.screen().contains("退款"));
        assertEquals("3天", phone.text("invset_remain_time")); // 共计持有, paid 3 days ago
        phone.back().tap("layout_finance_jijin_little"); // back on the Mine tab
        phone.await(com.galmerex.android.biz.mine.activity.MineFinanceActivity.class);
        phone.waitForText("该月共50,011.22元赎回");
        phone.tap("lin_back").waitForText("银行理财·银行精选").waitForText("备注：孩子学费");
        phone.tap("lin_hold").waitForText("空空如也");
        assertTrue(phone.screen(), !phone.screen().contains("银行精选"));
    }
}
