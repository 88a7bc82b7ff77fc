/*
 * Reads the network type once in start and again on each connectivity broadcast, and stores it in
 * NetworkUtils' shared static field. Call start before stop: stop unregisters only while a context
 * is held and then clears it, so a second stop does nothing.
 */
package com.netease.mam.agent.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Keeps the agent's network type current while the agent runs.
 */
public class NetworkMonitor extends BroadcastReceiver {
	private Context context;

	public void start(Context context) {
		// The application context is held, not the caller's, so the registration outlives any one
		// Activity.
		this.context = context.getApplicationContext();
		NetworkUtils.synNetworkTypeInMobile(this.context);
		this.context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void stop() {
		if (context != null) {
			context.unregisterReceiver(this);
			context = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkUtils.synNetworkTypeInMobile(context);
	}
}
