/*
 * Lets a broadcast open pages on top of the main activity, chosen by the "param" extra. "faq"
 * opens a WebViewActivity on the configured TRADE_FAQ address with a fixed title and status
 * colour, and "open" starts OpenMainActivity.
 */
package com.android.thinkive.invest_sd.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.config.ConfigManager;
import com.jalvirex.android.ui.OpenMainActivity;

class FaqOpenReceiver extends BroadcastReceiver
{
	final TKMainActivity activity;
	FaqOpenReceiver(TKMainActivity kmainactivity)
	{
		activity = kmainactivity;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing extra gives null. The comparisons put the constant first, so null matches
		// neither branch and nothing opens.
		String param = intent.getStringExtra("param");
        if("faq".equals(param))
        {//打开常见问题
        	Intent i = new Intent(activity, WebViewActivity.class);
            i.putExtra("url", ConfigManager.getInstance()
                    .getAddressConfigValue("TRADE_FAQ"));
            i.putExtra("title", "常见问题");
            i.putExtra("statusColor", "#4359aa");
            activity.startActivity(i);
        }
        if("open".equals(param))
        {// 即刻开户
        	Intent i = new Intent(activity,OpenMainActivity.class);
        	activity.startActivity(i);
        }
	}
}
