/*
 * Wraps the logout request in a Runnable so it can be scheduled; running it calls LoginManger's
 * exit-login, and ExitLoginCallback handles success.
 */
package com.android.thinkive.invest_sd.activities;

import com.android.thinkive.invest_sd.util.LoginManger;

class ExitLoginRunnable implements Runnable
{
	final TKMainActivity activity;
	
	ExitLoginRunnable(TKMainActivity kmainactivity)
	{
		activity = kmainactivity;
	}

	@Override
	public void run()
	{
		 LoginManger.getInstance(activity).ExitLogin(new ExitLoginCallback(this));
	}
}
