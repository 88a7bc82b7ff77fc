// Stand-in for the pickerview library (com.jzxiang.pickerview): the date picker dialog the app's
// callback names.
package com.jzxiang.pickerview;

import android.support.v4.app.DialogFragment;

public class TimePickerDialog extends DialogFragment {
}
