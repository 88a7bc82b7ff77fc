package com.galmerex.android.biz.creditor.detail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.CreditorBackend;
import com.galmerex.android.biz.creditor.fragment.BankProductDetailFragment;
import com.galmerex.android.biz.creditor.fragment.CreditorProductDetailFragment;
import com.galmerex.android.biz.creditor.fragment.InsuranceProductDetailFragment;
import com.galmerex.android.common.widget.uibars.TitleBarDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the product detail screens, each with the calculator they open. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    private CreditorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CreditorBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ProductDetailActivity open(String productId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        ProductDetailActivity activity = CreditorBackend.open(ProductDetailActivity.class, intent);
        CreditorBackend.run(2);
        return activity;
    }

    private static String title(ProductDetailActivity activity) {
        return ((TitleBarDetail) activity.findViewById(R.id.titleBar)).getTitleText().getText().toString();
    }

    @Test
    public void creditorProductShowsItsTermsAndOpensTheCalculatorWithThem() throws Exception {
        ProductDetailActivity activity = open("P0001");
        assertEquals("定期·稳盈宝180天", title(activity));
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        assertTrue(fragment instanceof CreditorProductDetailFragment);

        fragment.getView().findViewById(R.id.img_calculator).performClick();
        Intent calc = CreditorBackend.next(activity);
        assertEquals(CalculatorActivity.class.getName(), calc.getComponent().getClassName());
        assertEquals(6.5, calc.getDoubleExtra("yearReturnRate", 0), 0);
        assertEquals(180, calc.getIntExtra("investmentDay", 0));
    }

    @Test
    public void bankAndInsuranceProductsGetTheirOwnDetail() throws Exception {
        ProductDetailActivity bank = open("p5001");
        assertEquals("银行理财·银行精选", title(bank));
        assertTrue(bank.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof BankProductDetailFragment);

        ProductDetailActivity insurance = open("p2001");
        assertEquals("保险·产品详情", title(insurance));
        assertTrue(insurance.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof InsuranceProductDetailFragment);
        String terms = CreditorBackend.screen(insurance);
        assertTrue(terms, terms.contains("稳健30天") && terms.contains("4.5") && terms.contains("100元起购"));
    }

    @Test
    public void unknownProductShowsTheBackendsAnswer() throws Exception {
        ProductDetailActivity activity = open("NOPE");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_view_no_network).getVisibility());
        assertTrue(CreditorBackend.screen(activity).contains("产品不存在"));
    }

    @Test
    public void transferProductShowsTheOrderOnSale() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferProductDetailActivity.class);
        intent.putExtra("transProductId", "t1003");
        TransferProductDetailActivity activity = CreditorBackend.open(TransferProductDetailActivity.class, intent);
        CreditorBackend.run(2);
        assertTrue(CreditorBackend.screen(activity).contains("稳健30天(转让)"));
    }

    @Test
    public void calculatorComputesTheReturnOfTheAmount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalculatorActivity.class);
        intent.putExtra("statueCode", 1);
        intent.putExtra("productType", 0);
        intent.putExtra("yearReturnRate", 6.5);
        intent.putExtra("investmentDay", 180);
        intent.putExtra("interestBase", 365.0);
        CalculatorActivity activity = CreditorBackend.open(CalculatorActivity.class, intent);
        ((EditText) activity.findViewById(R.id.edit_money)).setText("10000");
        CreditorBackend.run(1);
        // 10000 * 6.5% * 180 / 365 = 320.5479..., cut (not rounded) to two places
        assertTrue(CreditorBackend.screen(activity).contains("320.54"));
    }

    /** Taps the view of the detail's fragment and opens the screen it starts. */
    private static <T extends android.app.Activity> T follow(ProductDetailActivity detail, int view, Class<T> expected) throws Exception {
        Fragment fragment = detail.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        fragment.getView().findViewById(view).performClick();
        Intent next = CreditorBackend.next(detail);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return CreditorBackend.open(expected, next);
    }

    @Test
    public void bankProductOpensItsNoticeQuestionsAndContracts() throws Exception {
        ProductDetailActivity bank = open("p5001");
        assertTrue(CreditorBackend.screen(follow(bank, R.id.more_trade_notice, TradeNoticeActivity.class)).contains("银行精选购买须知"));
        assertTrue(CreditorBackend.screen(follow(bank, R.id.rel_lima_qa, LimaQAActivity.class)).contains("银行精选常见问题：起购50000元"));
        ProductContractActivity list = follow(bank, R.id.product_contract_tv, ProductContractActivity.class);
        String contracts = CreditorBackend.rows((android.widget.ListView) list.findViewById(R.id.list));
        assertTrue(contracts, contracts.contains("产品合同") && contracts.contains("风险揭示书"));
    }

    @Test
    public void historyListsTheProductsOfTheKindThatAreSoldOut() throws Exception {
        CoreRoutes.User user = backend.signIn("13900000011", 500000);
        backend.paidOrder(user, "p5001", 500000);
        ProductDetailActivity bank = open("p5001");
        HistoryProductActivity.launch(bank, 9);
        HistoryProductActivity list = CreditorBackend.open(HistoryProductActivity.class, CreditorBackend.next(bank));
        String rows = CreditorBackend.rows((android.widget.ListView) list.findViewById(R.id.list_history));
        assertTrue(rows, rows.contains("4.1%") && rows.contains("5万起购"));
    }
}
