/*
 * On each broadcast it creates a new WeChat API object for the context and registers the fixed app
 * id string with it.
 */
package com.galmerex.android.biz.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // register app to weixin
        IWXAPI WX = WXAPIFactory.createWXAPI(context, null);
        WX.registerApp("YOUR_WX_APP_ID");
    }

}
