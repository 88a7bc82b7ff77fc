package com.galmerex.android.biz.home.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.detail.TransferProductDetailActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import com.common.config.AppConfig;
import com.galmerex.android.service.mock.MockManager;

import stub.finance.FinanceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs of the main screen, each with its data from the finance backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private static FinanceServer server;

    /** Before the Application is created: the app's mock route points at the finance stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start(0);
        System.setProperty("mock.url", "http://127.0.0.1:" + server.port() + "/");
        // the sandbox keeps the settings that an earlier test class loaded
        AppConfig.MOCK_DATA = true;
        AppConfig.BUILD_DEBUG = true;
        MockManager.MOCK_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The row of the adapter that shows the text, or null. */
    private static View rowWithText(ListView list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (findText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MainActivity openMain(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void homeShowsTheBackendsProductsAndOpensOne() throws Exception {
        MainActivity main = openMain(0);
        final ListView list = (ListView) main.findViewById(R.id.listview_index);
        // the product rows come from the backend's home page
        waitFor(() -> productRow(list) != null);

        productRow(list).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(stub.finance.CoreRoutes.product(next.getStringExtra("productId")));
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

    @Test
    public void productTabsListTheBackendsProductsAndOpenTheirDetail() throws Exception {
        MainActivity main = openMain(1);
        final ListView creditorList = (ListView) main.findViewById(R.id.list);
        waitFor(() -> rowWithText(creditorList, "季季盈") != null);
        rowWithText(creditorList, "季季盈").findViewById(R.id.rel_data).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p3001", detail.getStringExtra("productId"));

        main.selectTab(2);
        final ListView transferList = (ListView) main.findViewById(R.id.zhuanrang_list);
        waitFor(() -> transferList.getAdapter() != null && transferList.getAdapter().getCount() > 0);
        View row = transferList.getAdapter().getView(transferList.getHeaderViewsCount(), null, transferList);
        row.findViewById(R.id.zhuanrang_item).performClick();
        Intent transfer = shadowOf(main).getNextStartedActivity();
        assertEquals(TransferProductDetailActivity.class.getName(), transfer.getComponent().getClassName());
        assertNotNull(transfer.getStringExtra("transProductId"));
    }

    @Test
    public void mineLoggedOutShowsItsHeaderAndLeadsToLogin() throws Exception {
        MainActivity main = openMain(3);
        View header = main.findViewById(R.id.header_unlogin);
        waitFor(() -> header.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.header_assets).getVisibility());

        main.findViewById(R.id.image_unlogin_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mineLoggedInShowsTheUsersAssetsAndOpensOrders() throws Exception {
        stub.finance.CoreRoutes.User user = stub.finance.CoreRoutes.addUser("13800000001", "pass1234");
        user.balance = 1000;
        user.holdings.put("p2001", 500.0);
        stub.finance.CoreRoutes.startSession("13800000001", "token-1");
        com.common.urs.NTESAuth.getInstance().setId("13800000001");
        com.common.urs.NTESAuth.getInstance().setToken("token-1");
        com.galmerex.android.service.model.CFUserInfo info = new com.galmerex.android.service.model.CFUserInfo();
        info.setAccountId(user.accountId);
        info.setAccountName(user.loginId);
        com.galmerex.android.app.UserSessionManager.getInstance().setUserInfo(info);

        MainActivity main = openMain(3);
        final TextView total = (TextView) main.findViewById(R.id.assets_text);
        waitFor(() -> total.getText().toString().startsWith("1,500.00") || total.getText().toString().startsWith("1500.00"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.header_assets).getVisibility());

        main.findViewById(R.id.layout_finance).performClick();
        assertEquals(MineFinanceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
