package com.galmerex.android.biz.creditor.detail;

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

import static org.junit.Assert.assertTrue;

/**
 * A product's detail from the product tab: its risk level, its calculator, contracts, questions and notice; the sold-out
 * products of its group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailJobTest {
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
    public void theDetailOpensItsCalculatorContractsQuestionsAndTheGroupsHistory() throws Exception {
        CoreRoutes.Product sold = CoreRoutes.product("p3001");
        sold.alreadyBuyAmount = sold.financeTotalAmount; // 季季盈, of the same group, sold out
        Phone phone = Creditor.detail(Accounts.userWithCard("13900000941"), "6.5%");
        // 分享 offers the product, its name and rate, on the share screen
        com.galmerex.android.biz.share.ShareNewActivity share = phone.tap("imageView_right_titlebar")
                .await(com.galmerex.android.biz.share.ShareNewActivity.class);
        String shared = ((com.galmerex.android.biz.share.model.ShareOriginInfo) share.getIntent().getSerializableExtra("shareInfo")).getContent();
        assertTrue(shared, shared.contains("稳盈宝180天") && shared.contains("预计年化收益率:6.5%"));
        phone.back().await(ProductDetailActivity.class);
        phone.tap("img_calculator");
        phone.await(CalculatorActivity.class);
        phone.tap("btn_1").tap("btn_00").tap("btn_00"); // 10000 on the calculator's keys
        phone.waitForText("320.54元"); // 10000 × 6.5% × 180 ÷ 365, cut to the cent
        phone.back().tapText("产品合同");
        phone.await(ProductContractActivity.class);
        phone.waitForText("风险揭示书");
        phone.back().tap("rel_lima_qa");
        phone.await(LimaQAActivity.class);
        phone.waitForText("稳盈宝180天常见问题：起购1000元，每次递增100元");
        phone.back().tap("more_trade_notice");
        phone.await(TradeNoticeActivity.class);
        phone.waitForText("稳盈宝180天赎回须知");
        // the risk row and the suitability dialog that it opens name the same level
        phone.back().waitForText("中低风险").tap("lin_risk_click_region");
        phone.waitForText("该产品风险等级为中低风险，适合风险承受能力等级为稳健型、平衡型、积极型、激进型的用户购买。").tapText("我知道了");
        phone.back();
        phone.tapText("查看全部中期产品");
        phone.await(HistoryProductActivity.class);
        phone.waitForText("5.2%");
        assertTrue(phone.screen(), !phone.screen().contains("6.5%"));
    }

    /** A product whose sale starts later (稳盈宝90天, 6.2%): its detail tells when the sale starts and offers no buy. */
    @Test
    public void aProductInPreSaleShowsWhenItsSaleStartsAndNoBuy() throws Exception {
        Phone phone = Creditor.detail(Accounts.userWithCard("13900000942"), "6.2%");
        phone.waitForText(saleStartShown());
        String detail = phone.screen();
        assertTrue(detail, detail.contains("起售前提醒我") && !detail.contains("立即抢购"));
    }

    /** The insurance product page of the same product tells when its sale starts, from the detail's time left. */
    @Test
    public void theInsuranceProductPageOfAProductInPreSaleShowsWhenItsSaleStarts() throws Exception {
        Phone phone = Phone.start();
        phone.top().startActivity(new android.content.Intent(phone.top(),
                com.galmerex.android.biz.creditor.activity.InsuranceProductDetailActivity.class).putExtra("productId", "P0002"));
        phone.await(com.galmerex.android.biz.creditor.activity.InsuranceProductDetailActivity.class);
        String shown = saleStartShown();
        phone.waitFor(() -> shown.equals(phone.text("insurance_status_changed_btn")));
    }

    /** The words that tell when the stand-in starts the sale of P0002. */
    private static String saleStartShown() throws Exception {
        java.lang.reflect.Field starts = Class.forName("stub.finance.CreditorRoutes").getDeclaredField("SALE_START");
        starts.setAccessible(true);
        long start = (Long) ((java.util.Map<?, ?>) starts.get(null)).get("P0002");
        return new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(start)) + " 开始抢购";
    }
}
