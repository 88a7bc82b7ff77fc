/*
 * Opens the stock trading screen or the account-opening screen from a Context. Both methods do
 * nothing unless the context is an Activity, and the account-opening path first sends a broadcast
 * that sets the open-account state to its begin value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.jalvirex.android.ui.OpenMainActivity;

/**
 * 股票交易页面启动器
 */
class StockActivityLauncher {

	public static void launchTKMain(Context context){
		if (context instanceof Activity){
			Activity activity = (Activity) context;
			Intent intent = new Intent(activity, TKMainActivity.class);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * The state broadcast is sent before OpenMainActivity is started.
	 */
	public static void launchOpenAccount(Context context){
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			broadcastOpenAccountState(activity);
			Intent intent = new Intent(activity, OpenMainActivity.class);
			activity.startActivity(intent);
			
		}
	}
	
	/**
	 * 设置开户的状态为开户第一步
	 * @param context
	 */
	private static void broadcastOpenAccountState(Activity context) {
		// The broadcast carries action com.open.account.state and the extra open_account_state =
		// TKOpenAccountStateBegin.
		Intent intent = new Intent();
		intent.setAction("com.open.account.state");
		Bundle bundle = new Bundle();
		bundle.putString("open_account_state", "TKOpenAccountStateBegin");
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}
	
}
