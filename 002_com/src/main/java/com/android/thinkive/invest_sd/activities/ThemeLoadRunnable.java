/*
 * Defers the activity's asset theme loading into a Runnable so it can be scheduled.
 */
package com.android.thinkive.invest_sd.activities;

class ThemeLoadRunnable implements Runnable
{
	final TKMainActivity activity;
	ThemeLoadRunnable(TKMainActivity kmainactivity)
	{
		activity = kmainactivity;
	}
	@Override
	public void run()
	{
		activity.loadAssetsTheme();
	}
}
