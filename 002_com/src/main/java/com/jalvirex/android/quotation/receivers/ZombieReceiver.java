/*
 * Starts EarlyWarnService whenever a broadcast reaches this receiver and the IS_WARN config value
 * is "true"; otherwise it does nothing.
 */
package com.jalvirex.android.quotation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.aqf.androidservices.EarlyWarnService;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

/** 启动预警服务 */
public class ZombieReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
       
        // The action is not checked, so every broadcast delivered here is handled the same way.
        if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("true")) {
            Intent i = new Intent(context, EarlyWarnService.class);
            context.startService(i);
        }
    }
}
