/*
 * Turns a day count into text: under 30 days stays in days, otherwise whole 30-day months, rounded
 * up when 16 or more days remain; 45 gives "1 个月", 46 gives "2 个月".
 */
package unnamed;

public class DurationFormat {
    public static String formatDuration(int days) {
        int month = days / 30;
        int rest = days % 30;
        String duration;
        if (month == 0) {
            duration = rest + " 天";
        } else {
            if (rest < 16) {
                duration = month + " 个月";

            } else {
                duration = (month + 1) + " 个月";
            }
        }
        return duration;
    }
}
