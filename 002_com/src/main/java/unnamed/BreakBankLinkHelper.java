/*
 * Shows a message in a TextView whose final characters act as a blue link that opens
 * BreakBankLimitDialog.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.buy.BreakBankLimitDialog;

public class BreakBankLinkHelper {

    public static void linkBreakBankText(Activity activity, TextView view, String message) {
        // Three spaces are appended, so the span from length-7 to length-1 covers the message's
        // last four characters plus two spaces. A message shorter than four characters makes the
        // start negative, and setSpan throws.
        SpannableString ss = new SpannableString(message + "   ");
        ss.setSpan(new BreakBankSpan(activity), ss.length() - 7, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
        // Without LinkMovementMethod, taps never reach the ClickableSpan's onClick.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    static class BreakBankSpan extends ClickableSpan {
        Activity activity;

        public BreakBankSpan(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            BreakBankLimitDialog.start(activity);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set and the superclass is not called, so the link gets no
            // underline.
            ds.setColor(activity.getResources().getColor(R.color.text_color_blue));
        }
    }

}
