package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.aqf.utils.ConfigUtil;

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
 * Job 4 on a new stock of the calendar: its detail screen links its prospectus, which opens on the
 * information detail screen with the text that the information server holds for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class NewStockCalendarDetailActivityTest {

    private static void idleUntil(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !view.getText().toString().startsWith(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void prospectusOfANewStockOpens() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        try {
            ConfigUtil.init(RuntimeEnvironment.getApplication());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewStockCalendarDetailActivity.class)
                    .putExtra("stockCode", "301288").putExtra("stockMarket", "SZ").putExtra("stockName", "睿联股份");
            NewStockCalendarDetailActivity activity = Robolectric.buildActivity(NewStockCalendarDetailActivity.class, intent).setup().get();
            TextView link = (TextView) activity.findViewById(R.id.activity_new_stock_calendar_detail_specification_tv);
            idleUntil(link, "点击查看");
            assertEquals("点击查看", link.getText().toString());
            link.performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(InfoListDetailsActivity.class.getName(), open.getComponent().getClassName());
            InfoListDetailsActivity details = Robolectric.buildActivity(InfoListDetailsActivity.class, open).setup().get();
            TextView content = (TextView) details.findViewById(R.id.activity_info_list_details_content_tv);
            idleUntil(content, "睿联股份");
            assertEquals("睿联股份招股说明书", ((TextView) details.findViewById(R.id.activity_info_list_details_title_tv)).getText().toString());
            assertTrue(content.getText().toString().contains("发行价25.10元"));
        } finally {
            market.stop();
        }
    }
}
