/*
 * Opens MultiTradeActivity from a broadcast and passes on the requested tab position and stock
 * code.
 */
package com.android.thinkive.invest_sd.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;

class MultiTradeReceiver extends BroadcastReceiver
{
	final TKMainActivity activity;
	MultiTradeReceiver(TKMainActivity kmainactivity)
	{
		activity = kmainactivity;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String ViewPagerFragmentPos = intent.getStringExtra("ViewPagerFragmentPos");
		int code = intent.getIntExtra("code", -1);
		
		Intent intent2 = new Intent(activity, MultiTradeActivity.class);
		
		Bundle bundle = new Bundle();
		// The position arrives as a string and is parsed here, so a missing or non-numeric extra
		// throws NumberFormatException. A missing code defaults to -1 and is forwarded as the text
		// "-1".
		bundle.putInt("ViewPagerFragmentPos", Integer.parseInt(ViewPagerFragmentPos));
		bundle.putString("stock_code", code + "");
		intent2.putExtras(bundle);
		
		activity.startActivity(intent2);
	}
}
