/*
 * Singleton entry point for system calendar work. It hands out new RepaymentCalendarHelper and
 * CalendarReminderHelper instances, which call findCalendarId before inserting events.
 * hasCalendarPermission reports whether both the read and the write calendar permission are
 * granted. showPermissionTip shows a message asking the user to turn them on.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v4.content.PermissionChecker;

import com.common.util.AlertMessage;

public class CalendarManager {
    private static CalendarManager INSTANCE = new CalendarManager();

    private CalendarManager() {

    }

    public static CalendarManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new helper. The helper constructors are package-private, so code outside
     * this package gets helpers only here.
     */
    public RepaymentCalendarHelper getRepaymentHelper() {
        return new RepaymentCalendarHelper();
    }

    public CalendarReminderHelper getReminderHelper() {
        return new CalendarReminderHelper();
    }

    /**
     * 查询第一个日历的ID（用于添加日历事件），没有时返回-1
     */
    public final int findCalendarId(Context context) {
        // -1 remains the result for a null context, a null cursor or a calendar table with no
        // rows.
        int calID = -1;

        if (context != null) {
            ContentResolver cr = context.getContentResolver();
            // No selection or sort order is given, so "first" means whatever row the provider
            // returns first.
            Cursor cursor = cr.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                calID = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }

            // The cursor is closed whether or not it had rows.
            if (cursor != null) {
                cursor.close();
            }
        }

        return calID;
    }

    public boolean hasCalendarPermission(Context context) {
        boolean hasCalendarPermission1 = PermissionChecker.checkSelfPermission(context,
                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        boolean hasCalendarPermission2 = PermissionChecker.checkSelfPermission(context,
                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;

        // Both permissions are needed; either one alone yields false.
        return hasCalendarPermission1 && hasCalendarPermission2;
    }

    public void showPermissionTip(Context context) {
        AlertMessage.show(context,"请先开启日历权限，以正常添加提醒");
    }

}
