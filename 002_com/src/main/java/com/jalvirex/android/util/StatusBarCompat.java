/*
 * Routes status bar coloring and translucency to a Lollipop helper on API 21 and up or a KitKat
 * helper on API 19 and 20. On older versions every call does nothing. The alpha overload darkens
 * the color before it is routed.
 */
package com.jalvirex.android.util;

import android.app.Activity;
import android.os.Build;

public class StatusBarCompat {

	/**
	 * Scales each RGB channel by (1 - alpha/255), rounds to nearest, and forces full opacity. For
	 * example, 0xFF8040 with alpha 51 gives a factor of 0.8 and 0xFFCC6633. Alpha 0 keeps the
	 * color and alpha 255 gives black.
	 */
	private static int calculateStatusBarColor(int color, int alpha) {
		float a = 1 - alpha / 255f;
		int red = color >> 16 & 0xff;
		int green = color >> 8 & 0xff;
		int blue = color & 0xff;
		red = (int) (red * a + 0.5);
		green = (int) (green * a + 0.5);
		blue = (int) (blue * a + 0.5);
		return 0xff << 24 | (red << 16) | (green << 8) | blue;
	}

	public static void setStatusBarColor(Activity activity, int statusColor) {
		if (Build.VERSION.SDK_INT >= 21) {
			StatusBarCompatLollipop.setStatusBarColor(activity, statusColor);
		} else if (Build.VERSION.SDK_INT >= 19) {
			StatusBarCompatKitKat.setStatusBarColor(activity, statusColor);
		}
	}

	public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
		int color = calculateStatusBarColor(statusColor, alpha);
		setStatusBarColor(activity, color);
	}

	/**
	 * On API 21 and up this uses the ordinary Lollipop color call; only KitKat has a separate
	 * collapsing-toolbar path.
	 */
	public static void setStatusBarColorForCollapsingToolbar(Activity activity, int colorId) {
		if (Build.VERSION.SDK_INT >= 21) {
			StatusBarCompatLollipop.setStatusBarColor(activity, colorId);
		} else if (Build.VERSION.SDK_INT >= 19) {
			StatusBarCompatKitKat.setStatusBarColorForCollapsingToolbar(activity, colorId);
		}
	}

	public static void translucentStatusBar(Activity activity) {
		translucentStatusBar(activity, false);
	}

	/**
	 * The hideStatusBarBackground flag is honoured only on API 21 and up; the KitKat path ignores
	 * it.
	 */
	public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
		if (Build.VERSION.SDK_INT >= 21) {
			StatusBarCompatLollipop.translucentStatusBar(activity, hideStatusBarBackground);
		} else if (Build.VERSION.SDK_INT >= 19) {
			StatusBarCompatKitKat.translucentStatusBar(activity);
		} else {
			// 版本小于4.4，不考虑这个特性
		}
	}

}
