/*
 * Clickable text span drawn in a fixed color without underline; clicks go to an optional listener,
 * and a null listener makes clicks do nothing.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColorClickableSpan extends ClickableSpan {
	private int color;
	private View.OnClickListener clickListener;

	public ColorClickableSpan(@ColorInt int color,
			View.OnClickListener clickListener) {
		super();
		this.color = color;
		this.clickListener = clickListener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// The color is set after super so it replaces the link color the base span applies.
		ds.setColor(color);
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		if (clickListener != null) {
			clickListener.onClick(widget);
		}
	}

}
