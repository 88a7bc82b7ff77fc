package com.galmerex.android.biz.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.WealthFlow;
import com.galmerex.android.biz.news.LimaNewsActivity;
import com.galmerex.android.biz.news.LimaNewsDetailActivity;
import com.galmerex.android.biz.news.fragment.NewsFragment;
import com.galmerex.android.biz.news.fragment.QuickInfoFragment;
import com.galmerex.android.common.widget.refresh.LimaRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the message center and a category's messages; the news list and one news item. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndNewsTest {
    private WealthFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new WealthFlow("13900000801");
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void messageCenterOpensTheMessagesOfACategory() throws Exception {
        MessageCenterActivity center = WealthFlow.open(MessageCenterActivity.class);
        RecyclerView list = (RecyclerView) center.findViewById(R.id.listview);
        // the welcome message and the bound card's message: two categories
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("欢迎", ((TextView) row.findViewById(R.id.text_content)).getText().toString());
        row.findViewById(R.id.layout_body).performClick();

        InformationActivity messages = WealthFlow.next(center, InformationActivity.class);
        ListView rows = (ListView) messages.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("欢迎", ((TextView) first.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void newsListOpensANewsItem() throws Exception {
        LimaNewsActivity news = WealthFlow.open(LimaNewsActivity.class);
        View page = null;
        View quick = null;
        for (android.support.v4.app.Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) page = f.getView();
            if (f instanceof QuickInfoFragment) quick = f.getView();
        }
        // the quick news tab: a line for each product on sale
        ListView lines = ((LimaRefreshLayout) quick.findViewById(R.id.refresh_layout)).getListView();
        assertTrue(text(lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines)).contains("在售"));
        ListView rows = ((LimaRefreshLayout) page.findViewById(R.id.refresh_layout)).getListView();
        assertEquals(10, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        String title = ((TextView) first.findViewById(R.id.text_title_news)).getText().toString();
        first.findViewById(R.id.layout_content_news).performClick();

        LimaNewsDetailActivity detail = WealthFlow.next(news, LimaNewsDetailActivity.class);
        assertTrue(text(detail.getWindow().getDecorView()).contains(title));
    }
}

