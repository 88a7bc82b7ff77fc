/*
 * Adds a titled calendar event with an alert reminder, and checks asynchronously whether an event
 * with a given title and exact start time exists. addReminder takes the calendar id from
 * CalendarManager.findCalendarId, inserts into Events, then inserts into Reminders for the new
 * event id. queryReminder starts a ReminderQueryHandler and passes the start time as the query
 * cookie. The handler's onQueryComplete scans the events and reports to a QueryCompleteListener.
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

public class CalendarReminderHelper {

    /**
     * Package-private; other code obtains instances through CalendarManager.getReminderHelper.
     */
    CalendarReminderHelper() {
    }

    /**
     * 异步线程查询当前Cursor返回指定标题及开始时间的事件
     *
     * @param title      事件名
     * @param startTime  事件开始时间（毫秒）
     * @param listener   查询完成监听器
     */
    public void queryReminder(Context context, String title, Long startTime,
                              QueryCompleteListener listener) {
        // AsyncQueryHandler delivers results on the thread that created it, so this must be called
        // on a Looper thread. With a null context the listener is never called.
        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            ReminderQueryHandler queryHandler = new ReminderQueryHandler(cr, title, listener);
            // Token 0 with startTime as the cookie. There is no projection or selection, so every
            // event from every calendar is read and filtered in onQueryComplete.
            queryHandler.startQuery(0, startTime, CalendarContract.Events.CONTENT_URI, null, null, null, null);
        }
    }

    public boolean addReminder(Context context, String title, long beginMillis,
                               long endMillis, long remindMillis) {
        if (context == null) {
            return false;
        }

        // 获取账户
        int CALENDER_ID = CalendarManager.getInstance().findCalendarId(context);
        // findCalendarId returns -1 when no calendar exists, which leads to the add-account
        // message.
        if (CALENDER_ID > -1) {
            // 添加日历事件
            ContentValues eventValues = new ContentValues();
            eventValues.put(CalendarContract.Events.CALENDAR_ID, CALENDER_ID);
            eventValues.put(CalendarContract.Events.TITLE, title);
            eventValues.put(CalendarContract.Events.DESCRIPTION, "");
            // "eventTimezone" is the column Events.EVENT_TIMEZONE; the zone is fixed to
            // Asia/Shanghai.
            eventValues.put("eventTimezone", "Asia/Shanghai");
            eventValues.put(CalendarContract.Events.DTSTART, beginMillis);
            eventValues.put(CalendarContract.Events.DTEND, endMillis);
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
                // MINUTES 0, an alert at event start, is the default when remindMillis gives no
                // positive lead time.
                values.put(CalendarContract.Reminders.MINUTES, 0);
                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventsUri));    // 事件id
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // Lead time in whole minutes: begin 10:00 with remind 09:30 gives 1800000 ms /
                // 60000 = 30. Partial minutes are dropped, and a remind time at or after begin
                // keeps 0.
                int reminderTime = (int) ((beginMillis - remindMillis) / (60 * 1000));
                if (reminderTime > 0) {
                    values.put(CalendarContract.Reminders.MINUTES, reminderTime);
                }
                // Once the event exists the method returns true, whatever this insert returns.
                cr.insert(CalendarContract.Reminders.CONTENT_URI, values);

                return true;
            }
        } else {
            AlertMessage.show(context, "请先在日历应用中添加账户, 然后才能添加提醒");
            return false;
        }
    }

    /**
     * Matches rows on both the title given at construction and the start time carried in the
     * cookie.
     */
    private class ReminderQueryHandler extends AsyncQueryHandler {
        private String eventTitle;
        private QueryCompleteListener callback;

        public ReminderQueryHandler(ContentResolver cr, String eventTitle, QueryCompleteListener callback) {
            super(cr);
            this.eventTitle = eventTitle;
            this.callback = callback;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            boolean foundResult = false;
            Long startTime = (Long) cookie;

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Stops at the first match; the loop reads rows until it finds one or runs past
                // the last row.
                for (; !cursor.isAfterLast(); ) {
                    String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    long time = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));

                    // Requires exact millisecond equality with DTSTART. A null title or a null
                    // startTime never matches.
                    if (eventTitle != null && eventTitle.equals(title) && startTime != null && startTime == time) {
                        foundResult = true;
                        break;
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
