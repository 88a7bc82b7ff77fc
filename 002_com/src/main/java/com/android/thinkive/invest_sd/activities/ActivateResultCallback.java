/*
 * Listens for the result of an activation check for the main activity. When the result state is
 * "0", it blanks the cached phone number in both database storage and preferences.
 */
package com.android.thinkive.invest_sd.activities;

import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.android.thinkive.invest_sd.util.ActivateManger;

class ActivateResultCallback implements ActivateManger.ActivateCallback
{
	final TKMainActivity activity;
	
	ActivateResultCallback(TKMainActivity kmainactivity)
	{
		activity = kmainactivity;
	}
	@Override
	public void onFailed(String errorMsg)
	{

	}

	@Override
	public void onSucceed(String resultState)
	{
		// Only the exact state "0" clears the cache. Any other value leaves the stored number
		// untouched.
		if(resultState.equals("0"))
		{//清除缓存的手机号
			DatabaseStorage databaseStorage = new DatabaseStorage(activity);
            databaseStorage.saveData("mobilePhone", "");
            PreferencesUtil.putString(activity, "mobile_number", "");
		}
	}
}
