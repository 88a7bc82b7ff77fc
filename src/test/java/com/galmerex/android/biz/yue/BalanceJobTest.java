package com.galmerex.android.biz.yue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.yue.buy.BuyYueActivity;
import com.galmerex.android.biz.yue.buy.BuyYueSuccessActivity;
import com.galmerex.android.biz.yue.buy.PayYuePwdActivity;
import com.galmerex.android.biz.yue.detail.YueDealDetailActivity;
import com.galmerex.android.biz.yue.detail.YueInOutDetailActivity;
import com.galmerex.android.biz.yue.out.GetOutYueActivity;
import com.galmerex.android.biz.yue.out.OutApplyYueActivity;
import com.galmerex.android.biz.yue.out.OutResultYueActivity;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance: money in from the card, out to the card, and the in/out and deal records. */
@RunWith(RobolectricTestRunner.class)
public class BalanceJobTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000011");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    @Test
    public void moneyGoesInAndOutAndShowsInTheRecords() throws Exception {
        BuyYueActivity buy = WealthFlow.open(BuyYueActivity.class);
        ((EditText) buy.findViewById(R.id.edit_money)).setText("500");
        buy.findViewById(R.id.text_buy).performClick();
        PayYuePwdActivity pay = WealthFlow.next(buy, PayYuePwdActivity.class);
        pay.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(5);
        assertEquals(500, flow.user.balance, 0.001);
        WealthFlow.next(pay, BuyYueSuccessActivity.class);

        OutApplyYueActivity out = WealthFlow.open(OutApplyYueActivity.class);
        ((EditText) out.findViewById(R.id.edit_money)).setText("200");
        out.findViewById(R.id.sure_to_get).performClick();
        GetOutYueActivity get = WealthFlow.next(out, GetOutYueActivity.class);
        get.onInputFinish(WealthFlow.TRADE_PASSWORD);
        WealthFlow.run(5);
        assertEquals(300, flow.user.balance, 0.001);
        OutResultYueActivity result = WealthFlow.next(get, OutResultYueActivity.class);
        assertTrue(((TextView) result.findViewById(R.id.out_money)).getText().toString().contains("200"));

        YueInOutDetailActivity records = WealthFlow.open(YueInOutDetailActivity.class);
        LimaRefreshLayout layout = (LimaRefreshLayout) records.findViewById(R.id.refreshView);
        assertEquals(2, layout.getListView().getAdapter().getCount() - layout.getListView().getHeaderViewsCount()
                - layout.getListView().getFooterViewsCount());
        ListView list = layout.getListView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.root_layout).performClick();
        YueDealDetailActivity deal = WealthFlow.next(records, YueDealDetailActivity.class);
        assertTrue(((TextView) deal.findViewById(R.id.deal_money)).getText().toString().contains("200"));
    }

    @Test
    public void aWrongPasswordOrTooMuchTakesNothingOut() throws Exception {
        flow.user.balance = 100;
        for (String[] attempt : new String[][]{{"50", "wrong"}, {"500", "pw123456"}}) {
            OutApplyYueActivity out = WealthFlow.open(OutApplyYueActivity.class);
            ((EditText) out.findViewById(R.id.edit_money)).setText(attempt[0]);
            out.findViewById(R.id.sure_to_get).performClick();
            GetOutYueActivity get = WealthFlow.next(out, GetOutYueActivity.class);
            get.onInputFinish(attempt[1]);
            WealthFlow.run(5);
            assertNull(shadowOf(get).getNextStartedActivity());
            assertEquals(100, flow.user.balance, 0.001);
        }
    }
}
