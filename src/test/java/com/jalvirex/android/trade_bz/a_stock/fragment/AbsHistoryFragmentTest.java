package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history pages query only a date range whose start is not after its end; they start on the
 * last month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class AbsHistoryFragmentTest {

    @Test
    public void startAfterEndIsRefused() {
        MultiTradeActivity trade = Robolectric.buildActivity(MultiTradeActivity.class,
                new Intent().putExtra("ViewPagerFragmentPos", 5)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View history = ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                trade.findViewById(R.id.vp_multi_trade)).getAdapter()).getItem(5).getView();
        TextView begin = history.findViewById(R.id.tv_begin_date);
        TextView end = history.findViewById(R.id.tv_end_date);
        java.util.Calendar month = java.util.Calendar.getInstance();
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(month.getTime()), end.getText().toString());
        month.add(java.util.Calendar.MONTH, -1);
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").format(month.getTime()), begin.getText().toString());

        begin.setText("20261215");
        end.setText("20261214");
        history.findViewById(R.id.tv_select_data).performClick();
        assertEquals("起始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
    }
}
