package com.jalvirex.android.quotation.info.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.info.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.info.beans.InfoBean;
import com.jalvirex.aqf.info.services.StockDetailInfoServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.quotation.QuotationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: the news page of a stock loads its news from the information server, pages on, and opens an article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class InfoListMoreActivityTest {
    private QuotationServer server;

    @Before
    public void setUp() throws Exception {
        server = QuotationServer.start(QuotationServer.PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newsOfAStockLoadAndPageOn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoListMoreActivity.class)
                .putExtra("title", "新闻").putExtra("stockCode", "600000").putExtra("stockMarket", "SH")
                .putExtra("stockName", "浦发银行").putExtra("serviceType", StockDetailInfoServiceImpl.NEW_INFO)
                .putExtra("type", 1);
        InfoListMoreActivity activity = Robolectric.buildActivity(InfoListMoreActivity.class, intent).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.activity_info_list_more_lv);
        ListView list = pull.getRefreshableView();
        waitFor(list, 1);
        int first = list.getAdapter().getCount();
        assertTrue(first > 0);
        InfoBean bean = (InfoBean) list.getAdapter().getItem(0);
        assertEquals("浦发银行新闻第1条", bean.getTitle());

        // pulling up asks for the next page, which is added below the first one
        pull.doPullLoading();
        waitFor(list, first + 1);
        assertTrue(list.getAdapter().getCount() > first);
        assertEquals("浦发银行新闻第" + (first + 1) + "条", ((InfoBean) list.getAdapter().getItem(first)).getTitle());

        // a news item opens on its own screen with the article that the server holds under its id
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoListDetailsActivity.class.getName(), open.getComponent().getClassName());
        InfoListDetailsActivity details = Robolectric.buildActivity(InfoListDetailsActivity.class, open).setup().get();
        TextView content = (TextView) details.findViewById(R.id.activity_info_list_details_content_tv);
        for (int i = 0; i < 100 && content.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("浦发银行新闻第1条", ((TextView) details.findViewById(R.id.activity_info_list_details_title_tv)).getText().toString());
        assertTrue(content.getText().toString().startsWith("浦发银行(SH600000)新闻"));
    }
}
