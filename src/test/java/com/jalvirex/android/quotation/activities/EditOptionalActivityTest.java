package com.jalvirex.android.quotation.activities;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.dragsortlist.DragSortListView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: chosen stocks are added from the search screen, put in another order by dragging, and
 * removed on the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class EditOptionalActivityTest {

    private static String codes(List<OptionalBean> list) {
        StringBuilder sb = new StringBuilder();
        for (OptionalBean b : list) {
            sb.append(b.getCode()).append(' ');
        }
        return sb.toString().trim();
    }

    private static void touch(View view, int action, View at) {
        float y = at.getTop() + at.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void addOrderAndRemoveChosenStocks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigUtil.init(context);
        for (int i = 0; i < 100 && OpenUDIDManager.getOpenUDID() == null; i++) {
            Thread.sleep(20);
        }
        String user = OpenUDID.getUdid();
        OptionalDBManager db = OptionalDBManager.getInstance(context);
        db.insert("平安银行", "9", "SZ", "000001", 0, user);

        // search "600" and add both results from the search screen
        QuotationServer server = QuotationServer.start(QuotationServer.PORT);
        try {
            StockCodeSearchActivity search = Robolectric.buildActivity(StockCodeSearchActivity.class).setup().visible().get();
            search.getmSearchEdittext().setText("600");
            PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.lv_search_result);
            for (int i = 0; i < 100 && results.getRefreshableView().getChildCount() < 2; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, results.getRefreshableView().getAdapter().getCount());
            results.getRefreshableView().getChildAt(0).findViewById(R.id.search_add).performClick();
            results.getRefreshableView().getChildAt(1).findViewById(R.id.search_add).performClick();
        } finally {
            server.stop();
        }
        // the newest is on top
        assertEquals("600519 600000 000001", codes(db.query(user)));

        EditOptionalActivity activity = Robolectric.buildActivity(EditOptionalActivity.class).setup().visible().get();
        DragSortListView list = (DragSortListView) activity.findViewById(R.id.dslv_zxg_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());

        // drag the last row onto the first
        touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(2));
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("000001 600519 600000", codes(db.query(user)));

        // tick the second row and delete it
        list.getChildAt(1).findViewById(R.id.rela_check).performClick();
        activity.findViewById(R.id.iv_delete_zxgs).performClick();
        assertEquals("000001 600000", codes(db.query(user)));
        assertEquals(2, list.getAdapter().getCount());
    }
}
