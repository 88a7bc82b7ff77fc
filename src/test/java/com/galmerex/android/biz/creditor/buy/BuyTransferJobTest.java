package com.galmerex.android.biz.creditor.buy;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.detail.TransferProductDetailActivity;
import com.galmerex.android.biz.mine.Accounts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;

/** A transfer product from the 转让 tab: its row, its detail, the whole amount paid from the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BuyTransferJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theTransferProductIsBoughtWholeFromTheBalance() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900000971");
        u.data.put("evalutionResult", "成长型");
        u.balance = 5000;
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("main_tab_zhuanrang");
        phone.waitForText("购买金额 1000.00元");
        phone.tapText("购买金额 1000.00元");
        phone.await(TransferProductDetailActivity.class);
        phone.waitForText("立即抢购").tap("button_purchase");
        phone.await(BuyTransferActivity.class);
        phone.waitForText("确认支付1000.00元").tap("pay_yue").tap("text_buy");
        phone.await(PayGushouPwdActivity.class);
        phone.waitForText("余额");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyGushouSuccessActivity.class);
        phone.waitForText("成功购买 1000元");
        assertEquals(4000, u.balance, 0.001);
        assertEquals(0.0, CoreRoutes.TRANSFERS.get(0).get("canBuyAmount"));
    }
}
