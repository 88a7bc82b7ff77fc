package com.galmerex.android.biz.jijin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinSuccessActivity;
import com.galmerex.android.biz.jijin.buy.JijinAddressActivity;
import com.galmerex.android.biz.jijin.buy.JijinCheckAddressActivity;
import com.galmerex.android.biz.jijin.buy.JijinCheckValidCodeActivity;
import com.galmerex.android.biz.jijin.buy.PayJijinPwdActivity;
import com.galmerex.android.biz.jijin.detail.JijinFenhongActivity;
import com.galmerex.android.biz.jijin.detail.JijinHistoryNavsActivity;
import com.galmerex.android.biz.jijin.detail.JijinOrderDetailActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.biz.jijin.detail.MineJijinActivity;
import com.galmerex.android.biz.jijin.detail.SingleFundRecordActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinEvalResultActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinRiskEvalActivity;
import com.galmerex.android.biz.jijin.mine.MineFundRecordActivity;
import com.galmerex.android.biz.jijin.optional.activity.OptionalFundsActivity;
import com.galmerex.android.biz.jijin.optional.activity.OptionalFundsEditActivity;
import com.galmerex.android.biz.jijin.out.GetOutJiJinActivity;
import com.galmerex.android.biz.jijin.out.OutApplyJijinActivity;
import com.galmerex.android.biz.jijin.performance.activity.PerformanceRankingActivity;
import com.galmerex.android.biz.jijin.rating.activity.RatingRankingActivity;
import com.galmerex.android.biz.jijin.search.activity.FundsSearchActivity;
import com.galmerex.android.biz.jijin.theme.activity.HotThemeActivity;
import com.galmerex.android.biz.jijin.theme.activity.HotThemeListActivity;
import com.galmerex.android.common.widget.view.VerifyCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Funds: theme lists, rankings, choosing and editing chosen funds, past values; the risk test before buying, the card, address and phone check, buying, dividends, redeeming, records. */
@RunWith(RobolectricTestRunner.class)
public class FundsJobTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000012");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void listsRankingsChosenFundsAndPastValues() throws Exception {
        // the fund themes, a theme's funds, a fund's page
        HotThemeActivity themes = WealthFlow.open(HotThemeActivity.class);
        android.widget.GridView themeGrid = (android.widget.GridView) themes.findViewById(R.id.hot_theme_grid_view);
        themeGrid.getAdapter().getView(0, null, themeGrid).findViewById(R.id.hot_theme_content_layout).performClick();
        HotThemeListActivity theme = WealthFlow.next(themes, HotThemeListActivity.class);
        ListView themeFunds = (ListView) theme.findViewById(R.id.hot_theme_list_view);
        assertEquals(2, themeFunds.getAdapter().getCount());
        themeFunds.getAdapter().getView(1, null, themeFunds).performClick();
        assertEquals("100002", WealthFlow.next(theme, JijinProductDetailActivity.class).getIntent().getStringExtra("fundCode"));

        RatingRankingActivity rating = WealthFlow.open(RatingRankingActivity.class);
        ListView ranked = (ListView) rating.findViewById(R.id.rating_ranking_list_view);
        assertEquals(3, ranked.getAdapter().getCount());
        View last = ranked.getAdapter().getView(2, null, ranked);
        assertEquals("unrated money fund", View.VISIBLE, last.findViewById(R.id.rating_ranking_fund_null_rating_text).getVisibility());
        ranked.getAdapter().getView(0, null, ranked).performClick();
        JijinProductDetailActivity detail = WealthFlow.next(rating, JijinProductDetailActivity.class);
        detail.findViewById(R.id.tab3_more).performClick();
        JijinHistoryNavsActivity navs = WealthFlow.next(detail, JijinHistoryNavsActivity.class);
        ListView navList = (ListView) navs.findViewById(R.id.listview_historynavs);
        assertTrue(navList.getAdapter().getCount() >= 20);

        PerformanceRankingActivity performance = WealthFlow.open(PerformanceRankingActivity.class);
        ListView performers = (ListView) performance.findViewById(R.id.performance_ranking_list_view);
        assertEquals(3, performers.getAdapter().getCount() - performers.getHeaderViewsCount() - performers.getFooterViewsCount());

        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), FundsSearchActivity.class).putExtra("selectMode", true);
        FundsSearchActivity search = WealthFlow.open(FundsSearchActivity.class, searchIntent);
        ((EditText) search.findViewById(R.id.funds_search_edit)).setText("稳健");
        WealthFlow.run(2);
        ListView results = (ListView) search.findViewById(R.id.funds_search_list);
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        row.findViewById(R.id.funds_search_operate_text).performClick();
        WealthFlow.run(2);
        assertEquals("已选", ((TextView) row.findViewById(R.id.funds_search_operate_text)).getText().toString());
        OptionalFundsActivity chosen = WealthFlow.open(OptionalFundsActivity.class);
        ListView chosenList = (ListView) chosen.findViewById(R.id.optional_funds_list_view);
        assertEquals(1, chosenList.getAdapter().getCount() - chosenList.getFooterViewsCount());

        chosen.findViewById(R.id.textview_right_titlebar).performClick();
        OptionalFundsEditActivity edit = WealthFlow.next(chosen, OptionalFundsEditActivity.class);
        ListView editList = (ListView) edit.findViewById(R.id.optional_funds_edit_list_view);
        editList.getAdapter().getView(0, null, editList).performClick();
        edit.findViewById(R.id.optional_funds_edit_bottom_delete_text).performClick();
        WealthFlow.clickDialog(R.id.text_ok);
        OptionalFundsActivity after = WealthFlow.open(OptionalFundsActivity.class);
        assertEquals(View.GONE, after.findViewById(R.id.optional_funds_list_view).getVisibility());
    }

    @Test
    public void riskTestFirstThenCardCheckBuyDividendsRedeemAndRecords() throws Exception {
        flow.user.balance = 1000;
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), JijinProductDetailActivity.class)
                .putExtra("fundCode", "100001").putExtra("fundName", "稳健成长混合A");
        JijinProductDetailActivity detail = WealthFlow.open(JijinProductDetailActivity.class, detailIntent);
        // no risk test yet: buying opens the test first; its result fits the fund, so buying goes on
        JijinEvalResultActivity result = takeRiskTest(detail, 1);
        result.findViewById(R.id.buy_button).performClick();
        BuyJijinActivity buy = WealthFlow.next(result, BuyJijinActivity.class);

        ((EditText) buy.findViewById(R.id.money_edit_text)).setText("600");
        buy.findViewById(R.id.buy_text).performClick();
        WealthFlow.run(3);
        // no fund account yet: the card, address and phone check comes first
        JijinCheckAddressActivity check = WealthFlow.next(buy, JijinCheckAddressActivity.class);
        check.findViewById(R.id.layout_address).performClick();
        JijinAddressActivity address = WealthFlow.next(check, JijinAddressActivity.class);
        ListView cities = (ListView) address.findViewById(R.id.listview_city);
        cities.getAdapter().getView(1, null, cities).findViewById(R.id.layout_city).performClick();
        WealthFlow.back(address, check);
        assertEquals("北京北京市", ((TextView) check.findViewById(R.id.text_address)).getText().toString());
        check.findViewById(R.id.text_get_validcode).performClick();
        WealthFlow.run(2);
        JijinCheckValidCodeActivity code = WealthFlow.next(check, JijinCheckValidCodeActivity.class);
        VerifyCodeView codeView = (VerifyCodeView) code.findViewById(R.id.verify_code);
        String sent = (String) flow.user.data.get("fundCardCode");
        for (String typed : new String[]{sent.equals("000000") ? "111111" : "000000", sent}) {
            assertFalse("a wrong code is refused", code.isFinishing());
            for (char d : typed.toCharArray()) {
                codeView.setNextNumber(d - '0');
            }
            WealthFlow.run(4);
        }
        WealthFlow.back(code, check);
        WealthFlow.back(check, buy);
        PayJijinPwdActivity pay = WealthFlow.next(buy, PayJijinPwdActivity.class);
        pay.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(5);
        BuyJijinSuccessActivity bought = WealthFlow.next(pay, BuyJijinSuccessActivity.class);
        bought.findViewById(R.id.order_text).performClick();
        JijinOrderDetailActivity held = nextOf(bought, JijinOrderDetailActivity.class);
        assertEquals(600, Double.parseDouble(((TextView) held.findViewById(R.id.money_all)).getText().toString().replace(",", "")), 0.05);

        // dividends: from cash to buying more shares
        assertEquals("现金分红", ((TextView) held.findViewById(R.id.jijin_fenhong_hint)).getText().toString());
        held.findViewById(R.id.jijin_fenhong).performClick();
        JijinFenhongActivity dividends = WealthFlow.next(held, JijinFenhongActivity.class);
        dividends.findViewById(R.id.fenhong_again).performClick();
        WealthFlow.clickDialog(R.id.text_ok);
        WealthFlow.back(dividends, held);
        assertEquals("红利再投资", ((TextView) held.findViewById(R.id.jijin_fenhong_hint)).getText().toString());

        held.findViewById(R.id.text_out).performClick();
        OutApplyJijinActivity out = WealthFlow.next(held, OutApplyJijinActivity.class);
        ((EditText) out.findViewById(R.id.edit_money)).setText("100");
        out.findViewById(R.id.sure_to_get).performClick();
        WealthFlow.run(3);
        GetOutJiJinActivity get = WealthFlow.next(out, GetOutJiJinActivity.class);
        // the home page that the success screen opened beneath is not this screen's doing
        while (shadowOf(get).getNextStartedActivity() != null) {
        }
        get.onInputFinish("wrong");
        WealthFlow.run(5);
        assertNull(shadowOf(get).getNextStartedActivity());
        get.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(5);
        assertTrue(shadowOf(get).getNextStartedActivity() != null);

        held.findViewById(R.id.jijin_record).performClick();
        SingleFundRecordActivity records = WealthFlow.next(held, SingleFundRecordActivity.class);
        ListView recordList = ((com.galmerex.android.common.widget.refresh.LimaRefreshLayout) records.findViewById(R.id.refresh_layout)).getListView();
        assertEquals(2, recordList.getAdapter().getCount() - recordList.getHeaderViewsCount() - recordList.getFooterViewsCount());

        // the lists of all funds held and of all fund records
        MineJijinActivity mine = WealthFlow.open(MineJijinActivity.class);
        ListView mineList = (ListView) mine.findViewById(R.id.list_mine_jijin);
        assertEquals(1, mineList.getAdapter().getCount() - mineList.getHeaderViewsCount() - mineList.getFooterViewsCount());
        MineFundRecordActivity all = WealthFlow.open(MineFundRecordActivity.class);
        ListView allRecords = ((com.galmerex.android.common.widget.refresh.LimaRefreshLayout) all.findViewById(R.id.refresh_layout)).getListView();
        assertEquals(2, allRecords.getAdapter().getCount() - allRecords.getHeaderViewsCount() - allRecords.getFooterViewsCount());
    }

    @Test
    public void aFundAboveTheRiskTestResultAsksBeforeBuying() throws Exception {
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), JijinProductDetailActivity.class)
                .putExtra("fundCode", "100001").putExtra("fundName", "稳健成长混合A");
        JijinEvalResultActivity result = takeRiskTest(WealthFlow.open(JijinProductDetailActivity.class, detailIntent), 0);
        result.findViewById(R.id.buy_button).performClick();
        WealthFlow.run(1);
        assertNull("no buying before the warning", shadowOf(result).getNextStartedActivity());
        WealthFlow.clickDialog(R.id.buy_still_btn);
        WealthFlow.next(result, BuyJijinActivity.class);
    }

    /** Buys from the fund's page without a risk test: the test opens; each question gets the given answer. */
    private static JijinEvalResultActivity takeRiskTest(JijinProductDetailActivity detail, int answer) throws InterruptedException {
        detail.findViewById(R.id.text_buy).performClick();
        JijinRiskEvalActivity eval = WealthFlow.next(detail, JijinRiskEvalActivity.class);
        for (int q = 0; q < 3; q++) {
            ((RadioButton) ((RadioGroup) eval.findViewById(R.id.rg_ques)).getChildAt(answer)).performClick();
            WealthFlow.run(1);
        }
        eval.findViewById(R.id.tv_commit).performClick();
        WealthFlow.run(2);
        return WealthFlow.next(eval, JijinEvalResultActivity.class);
    }

    /** The screen of the given class among those the given one started (others, such as the home page, open beneath it). */
    private static <T extends Activity> T nextOf(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return WealthFlow.open(cls, intent);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }
}
