/*
 * Multiplies dp by the display density without rounding; for example, 12 dp at density 2.0 gives
 * 24 px.
 */
package com.jalvirex.android.quotation.info.views;

import android.content.Context;

/**
 * dp转px
 */
public class DimensionUtil {
	public static float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
