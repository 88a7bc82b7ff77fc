package com.galmerex.android.biz.creditor.buy;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.creditor.Creditor;
import com.galmerex.android.biz.creditor.detail.TransferProductDetailActivity;
import com.galmerex.android.biz.creditor.evaluation.EvaluationResultActivity;
import com.galmerex.android.biz.creditor.evaluation.RiskEvalActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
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

/** A transfer product from the 转让 tab: its row, its detail, the whole amount paid from the balance, the order bought on the offer's term. */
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

    @After
    public void newPhone() {
        Accounts.newPhone();
    }

    @Test
    public void theTransferProductIsBoughtWholeFromTheBalance() throws Exception {
        CoreRoutes.User seller = Accounts.userWithCard("13900000972");
        seller.balance = 3000;
        // 2300 of 稳盈宝180天 (6.5%) bought 5 days ago, offered at 6.8%: 2300 and its 73.73 expected return are worth 2298.36 over the 176 days left
        Creditor.offeredByAnother(seller, Creditor.boughtDaysAgo(seller, "P0001", 2300, 5), "6.8", 2298.36);
        CoreRoutes.User u = Accounts.userWithCard("13900000971");
        u.data.put("evalutionResult", "成长型");
        u.balance = 5000;
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("main_tab_zhuanrang");
        phone.waitForText("购买金额 1000.00元").tapText("利率"); // the highest rate first
        phone.waitForText("购买金额 2298.36元").tapText("购买金额 2298.36元");
        phone.await(TransferProductDetailActivity.class);
        phone.waitForText("立即抢购");
        // what the offer shows: the days left, its end (到期时间) and its expected return
        String days = phone.text("finance_duration"), end = phone.text("end_time"), earn = phone.text("predict_profit").replace("元", "");
        assertEquals("176", days);
        phone.tap("button_purchase");
        phone.await(BuyTransferActivity.class);
        phone.waitForText("确认支付2298.36元").tap("pay_yue").tap("text_buy");
        phone.await(PayGushouPwdActivity.class);
        phone.waitForText("余额");
        Accounts.typeOnKeypad(phone, Accounts.TRADE_PASSWORD);
        phone.await(BuyGushouSuccessActivity.class);
        phone.waitForText("成功购买 2298.36元");
        assertEquals(5000 - 2298.36, u.balance, 0.001);
        phone.tap("return_home").tap("main_tab_mine").tap("layout_finance_jijin_little");
        phone.waitForText("点这里，查看关闭订单").tapText("定期·稳盈宝180天");
        phone.await(MineOrderDetailActivity.class);
        // the order bought from 我的理财: its rate, term, days left, end and expected return are the offer's
        String detail = phone.waitForText(end).screen();
        assertTrue(detail, detail.contains("6.8% | " + days + "天") && detail.contains(days + "天 | " + end)
                && detail.contains("预期收益(元) | " + earn));
    }

    /** A user without a risk test takes it from the offer's buy button, then again from its result: 立即购买 still buys the offer. */
    @Test
    public void theRiskTestTakenAgainStillOpensTheTransferBuy() throws Exception {
        CoreRoutes.User seller = Accounts.userWithCard("13900000973");
        seller.balance = 3000;
        // 1000 of 稳盈宝180天 (6.5%) bought 5 days ago, offered at 6.8%: 1000 and its 32.05 expected return are worth 999.29 over the 176 days left
        Creditor.offeredByAnother(seller, Creditor.boughtDaysAgo(seller, "P0001", 1000, 5), "6.8", 999.29);
        CoreRoutes.User u = Accounts.userWithCard("13900000974");
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("main_tab_zhuanrang");
        phone.waitForText("购买金额 1000.00元").tapText("利率");
        phone.waitForText("购买金额 999.29元").tapText("购买金额 999.29元");
        phone.await(TransferProductDetailActivity.class);
        phone.waitForText("立即抢购").tap("button_purchase").tap("text_evaluate");
        for (int round = 0; round < 2; round++) {
            phone.await(RiskEvalActivity.class);
            for (String answer : new String[]{"3年以上", "30%以内", "1-3年"}) {
                phone.waitForText(answer).tapText(answer);
            }
            phone.tap("tv_commit");
            phone.await(EvaluationResultActivity.class);
            phone.waitForText("立即购买").tap(round == 0 ? "reevaluation_button" : "buy_button");
        }
        phone.await(BuyTransferActivity.class);
        phone.waitForText("确认支付999.29元");
    }
}
