/*
 * Checks the finance calendar against a running backend: a user with a card and a 2000 purchase of
 * p3001 logs in, opens the calendar, picks the month the order falls due and sees its repayment
 * and product name. Tapping the reminder action must write an event into PhoneCalendar, a content
 * provider registered under the calendar authority, dated on the due day in a time zone the phone
 * knows. PhoneCalendar answers calendar queries with one account and records each event inserted,
 * which the test then reads back.
 */
package com.galmerex.android.biz.calendar;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.ViewGroup;

import com.galmerex.android.Phone;
import com.galmerex.android.biz.mine.Accounts;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The finance calendar shows in the month an order falls due what is repaid then, and puts a reminder into the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FinanceCalendarActivityTest {
    /**
     * The backend is started once for the whole class and stopped after its last test.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theMonthAnOrderFallsDueShowsItsRepaymentAndARemindersIsSet() throws Exception {
        CoreRoutes.User u = Accounts.userWithCard("13900001001");
        u.balance = 10000;
        // The purchase exists before the app starts, so the calendar loads it on opening.
        Accounts.boughtEarlier(u, "p3001", 2000);
        // the phone's calendar, which the user lets the app write to
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registered before the app starts, so the reminder's writes land in this provider rather
        // than Robolectric's default.
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        Phone phone = Accounts.startLoggedIn(u.loginId);
        phone.tap("layout_calendar");
        phone.await(FinanceCalendarActivity.class);
        // p3001 runs 90 days: the strip's month labels start three months before this one
        DateTime due = new DateTime().plusDays(90);
        DateTime now = new DateTime();
        // Counts whole months between now and the due date, e.g. now in month 11 and due in month
        // 2 of the next year gives (y+1)*12+2 − (y*12+11) = 3.
        int months = (due.getYear() * 12 + due.getMonthOfYear()) - (now.getYear() * 12 + now.getMonthOfYear());
        // Index 3 is the current month, so the due month is at months + 3.
        phone.tap(((ViewGroup) phone.view("lin_month_list")).getChildAt(months + 3));
        phone.waitForText("该月共2000.00元赎回");
        phone.waitForText("季季盈");
        phone.tap("text_more").tap("bank_card_center_text");
        assertEquals("已成功添加至系统日历", phone.toast());
        // Fails with an exception if the reminder inserted no event.
        ContentValues event = calendar.events.get(0);
        assertEquals(due.toLocalDate(), new DateTime(event.getAsLong(CalendarContract.Events.DTSTART)).toLocalDate());
        // a time zone the phone knows (an unknown one reads as GMT)
        assertEquals("Asia/Shanghai", TimeZone.getTimeZone(event.getAsString("eventTimezone")).getID());
    }

    /** The phone's calendar: one account (id 7); it keeps the events put in. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Kept in insertion order and read directly by the test.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any calendars query gets the single account 7; every other query lists the stored
            // events' titles and start times.
            if (uri.getPath().startsWith("/calendars")) {
                MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
                calendars.addRow(new Object[]{7});
                return calendars;
            }
            MatrixCursor found = new MatrixCursor(new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART});
            for (ContentValues e : events) found.addRow(new Object[]{e.get(CalendarContract.Events.TITLE), e.get(CalendarContract.Events.DTSTART)});
            return found;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts under /events are kept; the returned id is the list's size, so the
            // first event gets id 1.
            if (uri.getPath().startsWith("/events")) events.add(values);
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing is ever deleted or updated here; both report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
