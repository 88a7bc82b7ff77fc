package com.galmerex.android.biz.jijin;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundRiskAnswerAnswers;
import com.galmerex.android.service.param.CFFundCardApplyInfoParam;
import com.galmerex.android.service.response.CFUserFundInfoResponse;
import com.galmerex.android.service.param.CFFundCardVerifyInfoParam;
import com.galmerex.android.service.param.CFFundRiskAnswerParam;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.jijin.buy.JijinCheckAddressActivity;
import com.galmerex.android.biz.jijin.buy.PayJijinPwdActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.biz.jijin.evaluation.JijinRiskEvalActivity;
import com.galmerex.android.biz.jijin.optional.activity.OptionalFundsActivity;
import com.galmerex.android.biz.jijin.out.GetOutJiJinActivity;
import com.galmerex.android.biz.jijin.out.OutApplyJijinActivity;
import com.galmerex.android.biz.jijin.search.activity.FundsSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Funds: search and choose a fund, the risk test before buying, buying, redeeming. */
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
    public void chooseAFundTakeTheRiskTestBuyAndRedeem() throws Exception {
        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), FundsSearchActivity.class).putExtra("selectMode", true);
        FundsSearchActivity search = WealthFlow.open(FundsSearchActivity.class, searchIntent);
        ((EditText) search.findViewById(R.id.funds_search_edit)).setText("稳健");
        WealthFlow.run(2);
        ListView results = (ListView) search.findViewById(R.id.funds_search_list);
        assertEquals(1, results.getAdapter().getCount());
        android.view.View row = results.getAdapter().getView(0, null, results);
        row.findViewById(R.id.funds_search_operate_text).performClick();
        WealthFlow.run(2);
        assertEquals("已选", ((TextView) row.findViewById(R.id.funds_search_operate_text)).getText().toString());
        OptionalFundsActivity chosen = WealthFlow.open(OptionalFundsActivity.class);
        ListView chosenList = (ListView) chosen.findViewById(R.id.optional_funds_list_view);
        assertEquals(1, chosenList.getAdapter().getCount() - chosenList.getFooterViewsCount());
        row.performClick();
        JijinProductDetailActivity detail = WealthFlow.next(search, JijinProductDetailActivity.class);

        // no risk test yet: buying opens the test first
        detail.findViewById(R.id.text_buy).performClick();
        WealthFlow.next(detail, JijinRiskEvalActivity.class);

        // the risk test's answers, sent as its screen sends them
        java.util.ArrayList<CFFundRiskAnswerAnswers> answers = new java.util.ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            CFFundRiskAnswerAnswers answer = new CFFundRiskAnswerAnswers();
            answer.setId(id);
            answer.setChoiceQuestionAnswer(new int[]{2});
            answers.add(answer);
        }
        java.util.concurrent.atomic.AtomicReference<CFBaseResponse> evaluated = new java.util.concurrent.atomic.AtomicReference<>();
        CFProductService.getInstance().submitFundRiskAnswer(new CFFundRiskAnswerParam(answers, 2), evaluated::set);
        WealthFlow.run(2);
        assertTrue(evaluated.get().isSuccess());
        flow.user.balance = 1000;
        Intent buyIntent = new Intent(RuntimeEnvironment.getApplication(), BuyJijinActivity.class).putExtra("fund_code", "100001");
        BuyJijinActivity buy = WealthFlow.open(BuyJijinActivity.class, buyIntent);
        ((EditText) buy.findViewById(R.id.money_edit_text)).setText("600");
        buy.findViewById(R.id.buy_text).performClick();
        WealthFlow.run(3);
        // no fund account yet: the card, address and phone check comes first
        WealthFlow.next(buy, JijinCheckAddressActivity.class);
        String cardId = (String) ((java.util.Map<?, ?>) ((java.util.List<?>) flow.user.data.get("bankCards")).get(0)).get("id");
        java.util.concurrent.atomic.AtomicReference<CFBaseResponse> applied = new java.util.concurrent.atomic.AtomicReference<>();
        CFProductService.getInstance().fundCardApply(new CFFundCardApplyInfoParam(cardId, "110100", "北京市", "110000", "北京", 1), applied::set);
        WealthFlow.run(2);
        assertTrue(applied.get().isSuccess());
        java.util.concurrent.atomic.AtomicReference<CFBaseResponse> wrongCode = new java.util.concurrent.atomic.AtomicReference<>();
        CFProductService.getInstance().fundCardVerify(new CFFundCardVerifyInfoParam(cardId, "000000"), wrongCode::set);
        WealthFlow.run(2);
        assertTrue(!wrongCode.get().isSuccess());
        java.util.concurrent.atomic.AtomicReference<CFBaseResponse> verified = new java.util.concurrent.atomic.AtomicReference<>();
        CFProductService.getInstance().fundCardVerify(new CFFundCardVerifyInfoParam(cardId, (String) flow.user.data.get("fundCardCode")), verified::set);
        WealthFlow.run(2);
        assertTrue(verified.get().isSuccess());
        buy.findViewById(R.id.buy_text).performClick();
        WealthFlow.run(3);
        PayJijinPwdActivity pay = WealthFlow.next(buy, PayJijinPwdActivity.class);
        pay.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(5);
        java.util.concurrent.atomic.AtomicReference<CFUserFundInfoResponse> held = new java.util.concurrent.atomic.AtomicReference<>();
        CFProductService.getInstance().userFund(held::set);
        WealthFlow.run(2);
        assertEquals(1, held.get().getData().getFunds().size());
        assertEquals(600, held.get().getData().getFunds().get(0).getTotalFund(), 1);
        WealthFlow.next(pay, com.galmerex.android.biz.jijin.buy.BuyJijinSuccessActivity.class);

        Intent outIntent = new Intent(RuntimeEnvironment.getApplication(), OutApplyJijinActivity.class).putExtra("fundCode", "100001");
        OutApplyJijinActivity out = WealthFlow.open(OutApplyJijinActivity.class, outIntent);
        ((EditText) out.findViewById(R.id.edit_money)).setText("100");
        out.findViewById(R.id.sure_to_get).performClick();
        WealthFlow.run(3);
        GetOutJiJinActivity get = WealthFlow.next(out, GetOutJiJinActivity.class);
        get.onInputFinish("wrong");
        WealthFlow.run(5);
        assertNull(shadowOf(get).getNextStartedActivity());
        get.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(5);
        assertTrue(shadowOf(get).getNextStartedActivity() != null);
    }
}
