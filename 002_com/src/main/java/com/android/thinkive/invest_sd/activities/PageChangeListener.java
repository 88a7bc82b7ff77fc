/*
 * Keeps the activity in step with ViewPager movement. Each scroll callback moves the indicator,
 * and each selection records the current item and notifies fragments of the lifecycle change.
 */
package com.android.thinkive.invest_sd.activities;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final TKMainActivity activity;
	PageChangeListener(TKMainActivity kmainactivity)
	{
		activity = kmainactivity;
	}
	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		activity.mIndicatorView.onPageScrolled(position);
	}

	@Override
	public void onPageSelected(int position)
	{
		activity.mCurrentItem = position;
		activity.notifyFragmentLifeCycle(position);
	}
	
}
