package com.galmerex.android.biz.creditor.order;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.Creditor;
import com.galmerex.android.biz.creditor.out.OutResultZhuanrangActivity;
import com.galmerex.android.biz.mine.Accounts;
import com.galmerex.android.biz.mine.activity.TransferRecordActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertTrue;

/** The orders from the Mine tab's 我的理财: a creditor order's detail and its transfer offer, taken back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void aCreditorOrderShowsItsTermsAndIsOfferedForTransferThenTakenBack() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000921");
        u.balance = 10000;
        Creditor.boughtDaysAgo(u, "p2001", 1000, 2);
        String id = Accounts.boughtEarlier(u, "P0001", 2000);
        Phone phone = Creditor.orders(u);
        // the latest order first; by their end, the 30-day order first
        phone.waitForText("保险·稳健30天");
        assertTrue(phone.screen(), phone.screen().indexOf("定期·稳盈宝180天") < phone.screen().indexOf("保险·稳健30天"));
        phone.tap("lin_sort").tapText("到期时间排序");
        phone.waitFor(() -> phone.screen().indexOf("保险·稳健30天") < phone.screen().indexOf("定期·稳盈宝180天"));
        phone.tapText("定期·稳盈宝180天");
        phone.await(MineOrderDetailActivity.class);
        phone.waitForText(id);
        String detail = phone.screen();
        assertTrue(detail, detail.contains("6.5%") && detail.contains("持有金额(元) | 2000.00") && detail.contains("181天"));

        phone.tapText("申请转让");
        phone.waitForText("6.50").tap("jia_hao").waitForText("6.51").tap("jian_hao"); // the rate steps by 0.01
        // 2000 and its 64.11 expected return, at 6.5% over the 181 days left: 1999.65, less the fee of 0.3%
        phone.waitForText("1999.65").waitForText("1993.66元");
        phone.tap("text_buy");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(OutResultZhuanrangActivity.class);
        phone.waitForText("转让成功后资金将返还至余额");
        assertTrue(offered(id));

        // back on the order, the offer is taken back: the order is held again, the transfer leaves the list
        phone.tap("see_order");
        phone.await(MineOrderDetailActivity.class);
        phone.waitForText("查看该笔转让");
        phone.tap("cancel_transfer").tapText("确认");
        phone.waitForText("申请转让");
        assertTrue(!offered(id));
        phone.tap("rel_transfer_record");
        phone.await(TransferRecordActivity.class);
        phone.waitForText("转让已取消");
    }

    /** Whether the order is on the transfer list, whole (2000). */
    private static boolean offered(String id) {
        boolean listed = false;
        for (Map<String, Object> t : CoreRoutes.TRANSFERS) {
            listed |= id.equals(t.get("orderId")) && Math.abs((Double) t.get("canBuyAmount") - 2000) < 0.001;
        }
        return listed;
    }
}
