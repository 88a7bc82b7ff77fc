/*
 * Finishes a logout started by ExitLoginRunnable: on success it sets the shared static login flag
 * to false and empties in-memory storage.
 */
package com.android.thinkive.invest_sd.activities;

import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.invest_sd.util.LoginManger;

class ExitLoginCallback implements LoginManger.LoginCallback
{
	final ExitLoginRunnable runnable;
	ExitLoginCallback(ExitLoginRunnable exitLoginRunnable)
	{
		runnable = exitLoginRunnable;
	}
	
	@Override
	public void onSucceed()
	{
		TKMainActivity.islogin = false;
        new MemoryStorage().clear();
	}
}
