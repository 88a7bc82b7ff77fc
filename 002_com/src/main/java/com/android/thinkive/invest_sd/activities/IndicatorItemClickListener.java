/*
 * Handles a tap on the indicator strip: it records the position as the current item, jumps the
 * ViewPager there without animation, and moves the indicator highlight to match.
 */
package com.android.thinkive.invest_sd.activities;

import com.android.thinkive.framework.util.Log;
import com.android.thinkive.invest_sd.widget.IndicatorScrollView;

class IndicatorItemClickListener implements IndicatorScrollView.OnItemClickListener
{
	final TKMainActivity activity;
	
	IndicatorItemClickListener(TKMainActivity kmainactivity)
	{
		activity = kmainactivity;
	}

	@Override
	public void onClick(int position)
	{
		Log.d("mIndicatorView.onClick" + position);
        activity.mCurrentItem = position;
        activity.mViewpager.setCurrentItem(position,false);
        activity.mIndicatorView.onPageScrolled(position);
	}
	
}
