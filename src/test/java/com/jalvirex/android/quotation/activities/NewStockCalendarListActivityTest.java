package com.jalvirex.android.quotation.activities;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.aqf.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.quotation.QuotationServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1, the new-stock calendar: each section shows the new stocks of the quotation server's
 * calendar whose dates fall on it (subscription today, listing today, coming, not yet listed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class NewStockCalendarListActivityTest {

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static void assertIn(List<String> shown, String name, String section, String next) {
        int at = shown.indexOf(name);
        assertTrue(name, at > shown.indexOf(section) && at < shown.indexOf(next));
    }

    @Test
    public void calendarSectionsFollowTheDates() throws Exception {
        QuotationServer market = QuotationServer.start(QuotationServer.PORT);
        try {
            ConfigUtil.init(RuntimeEnvironment.getApplication());
            NewStockCalendarListActivity activity = Robolectric.buildActivity(NewStockCalendarListActivity.class).setup().visible().get();
            List<String> shown = new ArrayList<String>();
            for (int i = 0; i < 80 && !shown.contains("艾森新材"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                shown = texts(activity.getWindow().getDecorView(), new ArrayList<String>());
            }
            // each stock in the section that its dates put it in
            assertIn(shown, "睿联股份", "今日申购", "即将发行");
            assertIn(shown, "百通能源", "即将发行", "今日中签公布");
            assertIn(shown, "艾森新材", "今日中签公布", "今日上市");
            assertIn(shown, "华鑫科技", "今日上市", "未上市");
            assertTrue(shown.lastIndexOf("汇成真空") > shown.indexOf("未上市"));
            assertFalse(shown.subList(0, shown.indexOf("未上市")).contains("汇成真空"));
        } finally {
            market.stop();
        }
    }
}
