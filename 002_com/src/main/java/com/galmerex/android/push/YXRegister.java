/*
 * Extends the SDK's base broadcast receiver; its a() returns a fixed key string and its a(b)
 * override ignores its argument.
 */
package com.galmerex.android.push;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;
import im.yixin.sdk.channel.b;

/**
 * 注册第三方应用到易信终端
 *
 * 易信开放平台appKey，请到易信开放平台申请
 *
 */
public class YXRegister extends YXAPIBaseBroadcastReceiver {

    @Override
    protected void a(b baseResp) {
    	
    }

    @Override
    protected String a() {
		return "YOUR_YIXIN_APP_KEY";
    }
}
