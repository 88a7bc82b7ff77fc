package com.galmerex.android.biz.calendar;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.biz.calendar.fragment.EventListFragment;
import com.galmerex.android.biz.creditor.CreditorBackend;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import stub.finance.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the finance calendar shows in the month an order falls due what is repaid then, and puts a reminder into the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
public class FinanceCalendarActivityTest {

    private CreditorBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new CreditorBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private FinanceCalendarActivity calendar;

    /** Opens the calendar at the month the user's 90-day order falls due; returns that month's event list. */
    private ListView openAtDueMonth(String phone) throws Exception {
        CoreRoutes.User user = backend.signIn(phone, 10000);
        backend.paidOrder(user, "p3001", 2000);
        calendar = CreditorBackend.open(FinanceCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinanceCalendarActivity.class));
        CreditorBackend.run(2);
        // p3001 runs 90 days: the strip's labels start three months before this one
        DateTime due = new DateTime().plusDays(90);
        DateTime now = new DateTime();
        int months = (due.getYear() * 12 + due.getMonthOfYear()) - (now.getYear() * 12 + now.getMonthOfYear());
        LinearLayout strip = (LinearLayout) calendar.findViewById(R.id.lin_month_list);
        strip.getChildAt(months + 3).performClick();
        CreditorBackend.run(2);
        for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
            if (f instanceof EventListFragment && f.getArguments().getInt("position") == months + 3) {
                return (ListView) f.getView().findViewById(R.id.list_event);
            }
        }
        return null;
    }

    @Test
    public void theMonthAnOrderFallsDueShowsItsRepayment() throws Exception {
        ListView events = openAtDueMonth("13900001001");
        TextView amount = (TextView) calendar.findViewById(R.id.month_redeem_amount);
        assertEquals("该月共" + NumberUtil.getDisplayNumberFraction2(2000.0) + "元赎回", amount.getText().toString());
        // the day's row, then the order
        assertEquals(2, events.getAdapter().getCount());
        View row = events.getAdapter().getView(1, null, events);
        assertEquals("季季盈", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void aRepaymentReminderGoesIntoThePhonesCalendar() throws Exception {
        ListView events = openAtDueMonth("13900001002");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        PhoneCalendar phone = Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);

        events.getAdapter().getView(1, null, events).findViewById(R.id.text_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bank_card_center_text).performClick();
        CreditorBackend.run(2);

        assertEquals("已成功添加至系统日历", ShadowToast.getTextOfLatestToast());
        ContentValues event = phone.events.get(0);
        assertEquals(7, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        DateTime start = new DateTime(event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(new DateTime().plusDays(90).toLocalDate(), start.toLocalDate());
        assertEquals(18, start.getHourOfDay());
    }

    @Test
    public void withoutCalendarPermissionItAsksForIt() throws Exception {
        ListView events = openAtDueMonth("13900001003");
        events.getAdapter().getView(1, null, events).findViewById(R.id.text_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bank_card_center_text).performClick();
        CreditorBackend.run(1);
        assertEquals("请先开启日历权限，以正常添加提醒", ShadowToast.getTextOfLatestToast());
    }

    /** The phone's calendar: one account (id 7); it keeps the events put in. */
    public static class PhoneCalendar extends ContentProvider {
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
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
            if (uri.getPath().startsWith("/events")) events.add(values);
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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
