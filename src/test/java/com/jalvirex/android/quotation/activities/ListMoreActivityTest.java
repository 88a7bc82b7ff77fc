package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.HSListServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.quotation.QuotationServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the "more" list of the leading risers is sorted by the rise, and a click on the column
 * title sorts it the other way round.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class ListMoreActivityTest {

    private static double rise(ListAdapter adapter, int i) {
        return Double.parseDouble(((ListCacheBean) adapter.getItem(i)).getCacheCol3());
    }

    private static void waitForRows(PullToRefreshListView list) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getRefreshableView().getAdapter() == null
                || list.getRefreshableView().getAdapter().getCount() < 2); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void leadingRisersSortBothWays() throws Exception {
        QuotationServer server = QuotationServer.start(QuotationServer.PORT);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListMoreActivity.class)
                    .putExtra("class", HSListServiceImpl.class).putExtra("title", "领涨股")
                    .putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅"})
                    .putExtra("type", HSListServiceImpl.LEADER_UP_STOCK_LIST_TYPE)
                    .putExtra("sortBy", HSListServiceImpl.SORT_BY_UP_PERCENT).putExtra("order", 0)
                    .putExtra("sortByColIndex", 3);
            ListMoreActivity activity = Robolectric.buildActivity(ListMoreActivity.class, intent).setup().get();
            PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.activity_list_more_refreshview);
            waitForRows(list);
            ListAdapter adapter = list.getRefreshableView().getAdapter();
            assertTrue(adapter.getCount() >= 2);
            for (int i = 1; i < adapter.getCount(); i++) {
                assertTrue(rise(adapter, i - 1) >= rise(adapter, i));
            }

            activity.findViewById(R.id.activity_list_more_title_col3_ll).performClick();
            Thread.sleep(200);
            waitForRows(list);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            adapter = list.getRefreshableView().getAdapter();
            for (int i = 1; i < adapter.getCount(); i++) {
                assertTrue(rise(adapter, i - 1) <= rise(adapter, i));
            }
        } finally {
            server.stop();
        }
    }

    private static ListAdapter open(int type, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListMoreActivity.class)
                .putExtra("class", HSListServiceImpl.class).putExtra("title", title)
                .putExtra("subtitle", new String[]{"名称代码", "最新价", title})
                .putExtra("type", type).putExtra("sortBy", 0).putExtra("order", 0).putExtra("sortByColIndex", 3);
        ListMoreActivity activity = Robolectric.buildActivity(ListMoreActivity.class, intent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.activity_list_more_refreshview);
        for (int i = 0; i < 60 && list.getRefreshableView().getAdapter().getCount() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getRefreshableView().getAdapter();
    }

    @Test
    public void moneyFlowListsHoldTheirDirectionLargestFirst() throws Exception {
        QuotationServer server = QuotationServer.start(QuotationServer.PORT);
        try {
            ListAdapter in = open(HSListServiceImpl.MONEY_IN_LIST_TYPE, "资金流入");
            ListAdapter out = open(HSListServiceImpl.MONEY_OUT_LIST_TYPE, "资金流出");
            assertTrue(in.getCount() + out.getCount() > 0);
            for (int i = 0; i < in.getCount(); i++) {
                assertTrue(rise(in, i) > 0);
                assertTrue(i == 0 || rise(in, i - 1) >= rise(in, i));
            }
            for (int i = 0; i < out.getCount(); i++) {
                assertTrue(rise(out, i) < 0);
                assertTrue(i == 0 || rise(out, i - 1) <= rise(out, i));
            }
        } finally {
            server.stop();
        }
    }
}
