package com.galmerex.android.biz.jijin;

import android.widget.TextView;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.buy.PayWayActivity1;
import com.galmerex.android.biz.Wealth;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinSuccessActivity;
import com.galmerex.android.biz.jijin.buy.JijinAddressActivity;
import com.galmerex.android.biz.jijin.buy.JijinCheckAddressActivity;
import com.galmerex.android.biz.jijin.buy.JijinCheckValidCodeActivity;
import com.galmerex.android.biz.jijin.buy.PayJijinPwdActivity;
import com.galmerex.android.biz.jijin.detail.JijinOrderDetailActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.biz.jijin.detail.JijinRecordDetailActivity;
import com.galmerex.android.biz.jijin.detail.SingleFundRecordActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinEvalResultActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinRiskEvalActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;

/** Funds (基金): a fund from the home page, the risk test first, the second card picked, its check, paying with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundsJobTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void buyAFundWithTheSecondCard() throws Exception {
        CoreRoutes.User u = Wealth.userWithCard("13900000012");
        Wealth.addCard(u, "6227000000000077", "CCB", "建设银行");
        u.balance = 100;
        Phone phone = Wealth.startLoggedIn("13900000012");
        phone.tap("main_tab_index").swipeToEnd("listview_index").tapText("稳健成长混合A").await(JijinProductDetailActivity.class);

        // no risk test yet: buying opens it; its result fits the fund, so buying goes on
        phone.waitForText("开放申购").tap("text_buy").await(JijinRiskEvalActivity.class);
        phone.tapText("1-3年").tapText("10%以内").tapText("1-3年").tap("tv_commit");
        phone.await(JijinEvalResultActivity.class);
        phone.waitForText("平衡型").tap("buy_button").await(BuyJijinActivity.class);

        // the bound card first; the user picks the second card in the card chooser
        phone.waitForText("工商银行(尾号0012)").tap("pay_bank_genghuan").await(PayWayActivity1.class);
        phone.waitForText("添加银行卡").tapText("建设银行(尾号0077)").await(BuyJijinActivity.class);
        phone.waitForText("建设银行(尾号0077)");
        phone.type("money_edit_text", "600").tapText("确认支付 600.00元");
        // no fund account yet: the card's address and the code sent to its phone come first
        phone.await(JijinCheckAddressActivity.class);
        phone.tap("layout_address").await(JijinAddressActivity.class);
        phone.tapText("北京市").await(JijinCheckAddressActivity.class);
        phone.waitForText("北京北京市").tap("text_get_validcode").await(JijinCheckValidCodeActivity.class);
        Wealth.typeOnKeypad(phone, (String) u.data.get("fundCardCode"));
        phone.await(PayJijinPwdActivity.class);
        Wealth.typeOnKeypad(phone, Wealth.TRADE_PASSWORD);
        phone.await(BuyJijinSuccessActivity.class);
        phone.waitForText("成功支付600.00元");
        assertEquals("paid with the card, not the balance", 100, u.balance, 0.001);

        // the holding: 499.09 shares (600 / 1.2022, the day's net value) worth 600.01, bought with the card picked
        phone.tap("order_text").await(JijinOrderDetailActivity.class);
        phone.waitForText("499.09").waitForText("600.01");
        // bought today: it earned nothing yesterday
        assertEquals("0.00", ((TextView) phone.view("money_yesterday")).getText().toString());
        phone.tap("jijin_record").await(SingleFundRecordActivity.class);
        phone.waitForText("买入稳健成长混合A").tapText("买入稳健成长混合A").await(JijinRecordDetailActivity.class);
        phone.waitForText("建设银行 (尾号0077)");
    }
}
