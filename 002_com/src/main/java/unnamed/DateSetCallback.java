/*
 * Callback that receives the time picker dialog and the chosen time in milliseconds.
 */
package unnamed;

import com.jzxiang.pickerview.TimePickerDialog;

public interface DateSetCallback {
    void onDateSet(TimePickerDialog dialog, long millseconds);
}
