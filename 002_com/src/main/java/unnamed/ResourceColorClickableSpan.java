/*
 * Clickable text span drawn without underline in a color looked up from a resource id through the
 * stored context. Clicks always go to the listener, so it must be non-null.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ResourceColorClickableSpan extends ClickableSpan {
    private final Context context;
    private final View.OnClickListener listener;
    private final int colorRes;//res

    public ResourceColorClickableSpan(Context context, View.OnClickListener listener, int colorRes) {
        super();
        this.context = context;
        this.listener = listener;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is resolved on every draw, so it follows the context's current resources
        // instead of a value fixed at construction.
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setUnderlineText(false);
    }
}
