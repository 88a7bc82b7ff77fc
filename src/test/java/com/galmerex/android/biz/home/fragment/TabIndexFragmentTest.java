package com.galmerex.android.biz.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.news.LimaNewsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;

import static com.galmerex.android.biz.home.fragment.HomeTabs.clickAndNext;
import static com.galmerex.android.biz.home.fragment.HomeTabs.openMain;
import static com.galmerex.android.biz.home.fragment.HomeTabs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabIndexFragmentTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HomeTabs.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheBackendsProductsAndNewsAndOpensThem() throws Exception {
        MainActivity main = openMain(0);
        final ListView list = (ListView) main.findViewById(R.id.listview_index);
        // the product rows come from the backend's home page
        waitFor(() -> productRow(list) != null);

        productRow(list).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(CoreRoutes.product(next.getStringExtra("productId")));

        // the news ticker shows the backend's newest news and opens the news screen
        final ViewSwitcher news = (ViewSwitcher) main.findViewById(R.id.switcher_news);
        waitFor(() -> news.getCurrentView() != null
                && "· 财经快讯第30期".equals(((TextView) news.getCurrentView().findViewById(R.id.text_news_1)).getText().toString()));
        assertEquals(LimaNewsActivity.class.getName(), clickAndNext(main, R.id.layout_news));
    }

    /** The first row of the home list that is a product entry. */
    private static View productRow(ListView list) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.getId() == R.id.view_index_product_root && row.hasOnClickListeners()) {
                return row;
            }
        }
        return null;
    }
}
