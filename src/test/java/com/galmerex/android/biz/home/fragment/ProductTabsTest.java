package com.galmerex.android.biz.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.detail.TransferProductDetailActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.common.model.reference.CFProductListDetailRef;
import com.galmerex.android.common.widget.view.RefreshableView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;

import static com.galmerex.android.biz.home.fragment.HomeTabs.openMain;
import static com.galmerex.android.biz.home.fragment.HomeTabs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The product tabs (creditor, transfer) of the main screen, with their lists from the finance stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductTabsTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HomeTabs.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The row of the product list that shows the backend's product, or null. */
    private static View productRow(ListView list, String productId) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CFProductListDetailRef
                    && productId.equals(((CFProductListDetailRef) adapter.getItem(i)).getmCfProductListDetail().getId())) {
                return adapter.getView(i, null, list);
            }
        }
        return null;
    }

    /** The rows of a list without its header and footer views. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void listRefreshAndPageTheBackendsProductsAndOpenTheirDetail() throws Exception {
        MainActivity main = openMain(1);
        final ListView creditorList = (ListView) main.findViewById(R.id.list);
        waitFor(() -> productRow(creditorList, "p3001") != null);
        productRow(creditorList, "p3001").findViewById(R.id.rel_data).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p3001", detail.getStringExtra("productId"));

        // sold out at the backend: the pull-down refresh drops it
        CoreRoutes.Product p = CoreRoutes.product("p3001");
        p.alreadyBuyAmount = p.financeTotalAmount;
        ((RefreshableView) main.findViewById(R.id.refreshview)).startRefresh();
        waitFor(() -> productRow(creditorList, "p3001") == null && productRow(creditorList, "p4001") != null);

        // the transfer tab loads a page of 20, and the next page once the user scrolls to the end
        main.selectTab(2);
        final ListView transferList = (ListView) main.findViewById(R.id.zhuanrang_list);
        waitFor(() -> rows(transferList) == 20);
        waitFor(() -> {
            transferList.scrollListBy(transferList.getHeight());
            return rows(transferList) == CoreRoutes.TRANSFERS.size();
        });

        View row = transferList.getAdapter().getView(transferList.getHeaderViewsCount(), null, transferList);
        row.findViewById(R.id.zhuanrang_item).performClick();
        Intent transfer = shadowOf(main).getNextStartedActivity();
        assertEquals(TransferProductDetailActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(CoreRoutes.TRANSFERS.get(0).get("id"), transfer.getStringExtra("transProductId"));
    }
}
