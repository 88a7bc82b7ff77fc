package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

/**
 * Sale-start reminders in the system calendar: an event with the product name as its title,
 * starting at the sale start, alerting at its start.
 */
public class ReminderUtil {

    /**
     * The event's description stays empty, as with the other reminders the app adds.
     */
    public static boolean addReminder(Context context, String title, String description, long startTime) {
        return CalendarManager.getInstance().getReminderHelper().addReminder(context, title, startTime, startTime, startTime);
    }

    /**
     * Whether an event with this title starts at exactly this time. Without calendar permission
     * none is found.
     */
    public static boolean hasReminder(Context context, String title, long startTime) {
        if (!CalendarManager.getInstance().hasCalendarPermission(context)) {
            return false;
        }
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " = ?",
                new String[]{title, String.valueOf(startTime)}, null);
        if (cursor == null) {
            return false;
        }
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }
}
