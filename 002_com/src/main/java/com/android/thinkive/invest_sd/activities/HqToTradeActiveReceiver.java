/*
 * Handles a broadcast by opening TradeLoginActivity from the main activity, always with login type
 * "0" and the page position as a string.
 */
package com.android.thinkive.invest_sd.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;

class HqToTradeActiveReceiver extends BroadcastReceiver
{
	final TKMainActivity activity;
	HqToTradeActiveReceiver(final TKMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		int mViewPagerPos = intent.getIntExtra("ViewPagerFragmentPos", -1);
		String mCode = intent.getStringExtra("code");
		Intent activeIntent = new Intent(activity, TradeLoginActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("login_type", "0");
		mBundle.putString("ViewPagerFragmentPos", mViewPagerPos + "");
		// Extras are attached only if the code parses as an int; a missing or non-numeric code
		// opens login with no extras.
		try
		{
			mBundle.putInt("code", Integer.parseInt(mCode));
			activeIntent.putExtras(mBundle);
		}
		catch (NumberFormatException e)
		{
		}
		activity.startActivity(activeIntent);
	}
}
