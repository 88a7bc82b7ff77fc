package com.jalvirex.android.quotation;

import android.view.ViewGroup;

import com.galmerex.android.Phone;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarListActivity;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import static com.jalvirex.android.quotation.Quotation.columns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job: the new-stock page of the quotation home (Mine tab, 股票) leads to the new-stock calendar, whose sections
 * follow the dates of the new stocks (today is the phone's); a new stock opens on its detail screen, which opens its prospectus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewStockCalendarJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        Quotation.backend();
    }

    @AfterClass
    public static void stop() throws Exception {
        Quotation.stop();
    }

    private static void assertIn(String shown, String name, String section, String next) {
        int at = shown.indexOf(name);
        assertTrue(name + " in " + section + ": " + shown, at > shown.indexOf(section) && at < shown.indexOf(next));
    }

    @Test
    public void calendarSectionsFollowTheDatesAndAStockOpensItsProspectus() throws Exception {
        Phone phone = Quotation.home();
        phone.tapText("新股").waitForText("新股行情");
        // the entry counts today's subscriptions: one new stock of the calendar
        phone.waitFor(() -> phone.view("new_stock_calendar_LinearLayout").isShown());
        assertEquals("1", phone.text("new_stock_calendar_count_tv"));
        phone.tap("new_stock_calendar_LinearLayout");
        phone.await(NewStockCalendarListActivity.class);
        // each section shows once its own answer is in, and the answers come in any order
        phone.waitForText("今日申购").waitForText("即将发行").waitForText("今日中签公布").waitForText("今日上市").waitForText("未上市");
        phone.waitForText("睿联股份").waitForText("百通能源").waitForText("艾森新材").waitForText("华鑫科技").waitForText("汇成真空");
        String shown = phone.screen();
        assertIn(shown, "睿联股份", "今日申购", "即将发行");
        assertIn(shown, "百通能源", "即将发行", "今日中签公布");
        assertIn(shown, "艾森新材", "今日中签公布", "今日上市");
        assertIn(shown, "华鑫科技", "今日上市", "未上市");
        assertTrue(shown, shown.lastIndexOf("汇成真空") > shown.indexOf("未上市"));
        assertFalse(shown, shown.substring(0, shown.indexOf("未上市")).contains("汇成真空"));
        // a row's values lie under their titles
        ViewGroup today = (ViewGroup) phone.viewIn("今日申购", "module_four_col_1_listview");
        assertEquals(columns(phone.viewIn("今日申购", "module_four_col_1_subtitle_layout")), columns(today.getChildAt(0)));

        // today's new stock opens on its detail screen, which links its prospectus
        phone.tapText("睿联股份");
        phone.await(NewStockCalendarDetailActivity.class);
        phone.waitForText("点击查看");
        phone.waitForText("301288");
        assertTrue(phone.screen(), phone.screen().contains("安防摄像设备") && phone.screen().contains("25.10"));
        assertEquals(LocalDate.now().toString(), phone.text("activity_new_stock_calendar_detail_subscribe_date_tv"));
        phone.tapText("点击查看");
        phone.await(InfoListDetailsActivity.class);
        phone.waitForText("睿联股份招股说明书");
        phone.waitFor(() -> phone.screen().contains("发行价25.10元"));
    }
}
