/*
 * Formats millisecond timestamps with a pattern, "yyyy-MM-dd" by default, in Locale.CHINA, reusing
 * one Date and one SimpleDateFormat per instance.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
        private Date date;
        SimpleDateFormat formatter;

        public DateFormatter() {
            this.date = new Date();
            this.formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }

        public DateFormatter(String pattern) {
            this.date = new Date();
            this.formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        }

        public String format(long millis) {
            // This mutates the shared Date, and SimpleDateFormat is not thread-safe, so an
            // instance must stay on one thread.
            date.setTime(millis);
            return formatter.format(date);
        }
    }
