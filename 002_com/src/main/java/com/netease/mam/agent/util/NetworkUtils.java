/*
 * Keeps one process-wide network type in a volatile static field. synNetworkTypeInMobile
 * overwrites it and getNetworkTypeInMobile reads it. Until the first sync the getter returns
 * NETWORK_TYPE_DEFAULT.
 */
package com.netease.mam.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.netease.mam.agent.NetworkType;

/**
 * The phone's current network type, as last read by synNetworkTypeInMobile.
 */
public class NetworkUtils {
	private static volatile NetworkType networkType = NetworkType.NETWORK_TYPE_DEFAULT;

	public static void synNetworkTypeInMobile(Context context) {
		ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A null context, a missing service, no active network or a network that is not connected
		// all give NONE.
		if (info == null || !info.isConnected()) {
			networkType = NetworkType.NETWORK_TYPE_NONE;
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			networkType = NetworkType.NETWORK_TYPE_WIFI;
		} else {
			// Any connected type other than WiFi is classed by its mobile subtype.
			switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					networkType = NetworkType.NETWORK_TYPE_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					networkType = NetworkType.NETWORK_TYPE_4G;
					break;
				// Every subtype not listed above counts as 3G: HSPA gives 3G, LTE gives 4G and
				// EDGE gives 2G.
				default:
					networkType = NetworkType.NETWORK_TYPE_3G;
			}
		}
	}

	public static NetworkType getNetworkTypeInMobile() {
		return networkType;
	}
}
