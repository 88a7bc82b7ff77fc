package com.jalvirex.android.quotation.fragments;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshOptionalListView;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.openudid.OpenUDIDManager;
import com.jalvirex.aqf.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.quotation.QuotationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 2 on the quotation tab: its first page lists the chosen stocks with the server's prices; in
 * edit mode a ticked stock is deleted from the phone's list and the page shows the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class OptionalFragmentTest {

    @Test
    public void chosenStocksPageListsAndDeletes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigUtil.init(context);
        for (int i = 0; i < 100 && OpenUDIDManager.getOpenUDID() == null; i++) {
            Thread.sleep(20);
        }
        String user = OpenUDID.getUdid();
        OptionalDBManager db = OptionalDBManager.getInstance(context);
        db.insert("平安银行", "9", "SZ", "000001", 0, user);
        db.insert("贵州茅台", "9", "SH", "600519", 1, user);
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        try {
            Intent intent = new Intent(context, GNewOptionalFragmentTest.Host.class).putExtra("page", 0);
            GNewOptionalFragmentTest.Host host = Robolectric.buildActivity(GNewOptionalFragmentTest.Host.class, intent).setup().visible().get();
            OptionalFragment page = OptionalFragment.getInstance();
            PullToRefreshOptionalListView list = (PullToRefreshOptionalListView) page.getView().findViewById(R.id.optional_refreshview);
            for (int i = 0; i < 80 && list.getRefreshableView().getAdapter().getCount() < 2; i++) {
                GNewOptionalFragmentTest.idle(1);
            }
            ListAdapter adapter = list.getRefreshableView().getAdapter();
            assertEquals(2, adapter.getCount());
            double price = ((OptionalBean) adapter.getItem(0)).getNow();
            assertTrue(price > 0);
            assertTrue(host.findViewById(R.id.g_new_btn_edit_zxg).isShown());

            // edit: tick the first stock, delete it, finish
            host.findViewById(R.id.g_new_btn_edit_zxg).performClick();
            GNewOptionalFragmentTest.idle(2);
            assertTrue(page.getDragSortListView().isShown());
            String ticked = page.getmEditAdapter().getItem(0).getCode();
            page.getDragSortListView().getChildAt(0).findViewById(R.id.rela_check).performClick();
            GNewOptionalFragmentTest.idle(1);
            assertEquals("删除 (1)", ((TextView) host.findViewById(R.id.iv_delete_zxgs)).getText().toString());
            host.findViewById(R.id.iv_delete_zxgs).performClick();
            List<OptionalBean> left = db.query(user);
            assertEquals(1, left.size());
            assertTrue(!left.get(0).getCode().equals(ticked));
            host.findViewById(R.id.g_new_btn_finish_edit).performClick();
            for (int i = 0; i < 80 && list.getRefreshableView().getAdapter().getCount() != 1; i++) {
                GNewOptionalFragmentTest.idle(1);
            }
            assertEquals(1, list.getRefreshableView().getAdapter().getCount());
        } finally {
            market.stop();
        }
    }
}
