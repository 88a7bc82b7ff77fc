/*
 * Subclass of the Yixin SDK base receiver: a() returns a fixed string and a(c) does nothing.
 */
package com.galmerex.android.biz.push;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;
import im.yixin.sdk.channel.c;

public class YXRegister extends YXAPIBaseBroadcastReceiver {

	@Override
	protected String a() {
		return "YOUR_YX_APP_ID";
	}

	@Override
	protected void a(c req) {
	}

}
