/*
 * Adds a repayment reminder event with a fixed title to the first calendar, running 18:00–19:00 on
 * the repayment day. It also checks asynchronously whether an event with that title already exists
 * on that date. addRepaymentReminder inserts the event and then an alert at its start.
 * queryRepaymentReminder passes the start time as the cookie to RepaymentQueryHandler. That
 * handler compares yyyy-MM-dd dates and reports to a QueryCompleteListener. Both paths share
 * CALENDAR_EVENT_TITLE, so the query finds only events carrying exactly that title.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.common.util.AlertMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RepaymentCalendarHelper {
    /**
     * A single static formatter shared by every handler instance. It uses the device's default
     * time zone, and only onQueryComplete uses it.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private final static String CALENDAR_EVENT_TITLE = "［示例平台］定期理财到期还款提醒";

    /**
     * Package-private; other code obtains instances through CalendarManager.getRepaymentHelper.
     */
    RepaymentCalendarHelper() {
    }

    public final boolean addRepaymentReminder(Context context, long repaymentTime) {
        if (context == null) {
            return false;
        }

        // 获取账户
        int CALENDER_ID = CalendarManager.getInstance().findCalendarId(context);
        if (CALENDER_ID > -1) {
            Calendar repaymentCalendar = Calendar.getInstance();
            // Only the year, month and day of repaymentTime are used, read in the device time
            // zone. A repayment at 09:15 still yields an event from 18:00 to 19:00 that day.
            repaymentCalendar.setTimeInMillis(repaymentTime);

            Calendar beginCal = Calendar.getInstance();
            // set(y, m, d, h, min) keeps the seconds and milliseconds that getInstance took from
            // the current time, so DTSTART can be, say, 18:00:42.517.
            beginCal.set(repaymentCalendar.get(Calendar.YEAR),
                    repaymentCalendar.get(Calendar.MONTH),
                    repaymentCalendar.get(Calendar.DAY_OF_MONTH), 18, 0);
            Calendar endCal = Calendar.getInstance();
            endCal.set(repaymentCalendar.get(Calendar.YEAR),
                    repaymentCalendar.get(Calendar.MONTH),
                    repaymentCalendar.get(Calendar.DAY_OF_MONTH), 19, 0);

            // 添加日历事件
            ContentValues eventValues = new ContentValues();
            eventValues.put(CalendarContract.Events.CALENDAR_ID, CALENDER_ID);
            eventValues.put(CalendarContract.Events.TITLE, CALENDAR_EVENT_TITLE);
            eventValues.put(CalendarContract.Events.DESCRIPTION, "");
            // "eventTimezone" is the column Events.EVENT_TIMEZONE; the zone is fixed to
            // Asia/Shanghai.
            eventValues.put("eventTimezone", "Asia/Shanghai");
            eventValues.put(CalendarContract.Events.DTSTART, beginCal.getTimeInMillis());
            eventValues.put(CalendarContract.Events.DTEND, endCal.getTimeInMillis());
            ContentResolver cr = context.getContentResolver();
            Uri eventsUri = cr.insert(CalendarContract.Events.CONTENT_URI, eventValues);

            // A null insert result means the event was not stored, so the user is told and false
            // is returned.
            if (eventsUri == null) {
                AlertMessage.show(context, "添加日历事件失败");
                return false;
            } else {
                // 添加日历事件的提醒
                ContentValues values = new ContentValues();
                // MINUTES 0 sets the alert at the 18:00 event start.
                values.put(CalendarContract.Reminders.MINUTES, 0);
                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventsUri));    // 事件id
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                // The reminder insert result is not read; the success message and true follow
                // regardless.
                cr.insert(CalendarContract.Reminders.CONTENT_URI, values);

                AlertMessage.show(context, "已成功添加至系统日历");

                return true;
            }
        } else {
            AlertMessage.show(context, "请先在日历应用中添加账户, 然后才能添加提醒");
            return false;
        }
    }

    /**
     * 异步线程查询当前Cursor返回指定标题及开始时间的事件
     *
     * @param startTime  事件开始时间（毫秒）
     * @param listener   查询完成监听器
     */
    public void queryRepaymentReminder(Context context, Long startTime,
                                       QueryCompleteListener listener) {
        // AsyncQueryHandler delivers results on the thread that created it, so this must be called
        // on a Looper thread. With a null context the listener is never called.
        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            RepaymentQueryHandler queryHandler = new RepaymentQueryHandler(cr, listener);
            // startTime travels as the cookie. Every event is read with no selection and filtered
            // in onQueryComplete.
            queryHandler.startQuery(0, startTime, CalendarContract.Events.CONTENT_URI, null, null, null, null);
        }
    }

    private class RepaymentQueryHandler extends AsyncQueryHandler {
        private QueryCompleteListener callback;

        public RepaymentQueryHandler(ContentResolver cr, QueryCompleteListener callback) {
            super(cr);
            this.callback = callback;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            boolean foundResult = false;
            // startTime must be non-null whenever rows exist, because new Date(startTime) unboxes
            // it.
            Long startTime = (Long) cookie;

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (; !cursor.isAfterLast(); ) {
                    final String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    final String dateText = DATE_FORMAT.format(new Date(startTime));
                    // Only calendar dates are compared, so any event with this title on that day
                    // matches, whatever its time.
                    final String reminderDateText = DATE_FORMAT.format(new Date(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART))));

                    // The loop does not break, so it scans every row even after a match; the
                    // result is the same.
                    if (CALENDAR_EVENT_TITLE.equals(title) && dateText != null && dateText.equals(reminderDateText)) {
                        foundResult = true;
                    }

                    cursor.moveToNext();
                }
            }

            // The callback gets false for a null or empty cursor. The cursor is closed only after
            // the callback returns.
            if (callback != null) {
                callback.onQueryComplete(foundResult);
            }
            if (cursor != null) {
                cursor.close();
            }
        }

    }
}
