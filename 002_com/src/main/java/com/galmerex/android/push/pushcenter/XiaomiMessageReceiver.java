/*
 * Handles MiPushClient receiver callbacks. After a "register" command result whose c() is 0, it
 * logs the package name and passes PushHelper's package alias to MiPushClient.b. For each arriving
 * notification it reports three message fields to MobileAnalysis as a "push_msg_receive" event.
 */
package com.galmerex.android.push.pushcenter;

import android.content.Context;

import com.common.Log.AppLog;
import com.galmerex.android.analysis.MobileAnalysis;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;

import unnamed.XiaomiDeviceCheck;

public class XiaomiMessageReceiver extends PushMessageReceiver {

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Command results are ignored entirely unless XiaomiDeviceCheck.isXiaomiDevice() is true;
        // notification arrivals have no such check.
        if (!XiaomiDeviceCheck.isXiaomiDevice()) return;
        String command = message.a();
        List<String> arguments = message.b();
        // Each argument is null when the list is null or too short, so a one-element list sets
        // cmdArg1 only.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.c() == 0L) {
                String alias = PushHelper.getInstance().getPackageAlias(context);
                AppLog.error("push", "pushxm=" + context.getPackageName());
                MiPushClient.b(context, alias, null);
            }
        } else if ("set-alias".equals(command)) {
            if (message.c() == 0L) {
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        HashMap map = new HashMap<>();
        map.put("p0", message.i());
        map.put("p1", message.m().get("url"));
        map.put("p2", message.j());

        MobileAnalysis.onEvent("push_msg_receive", map);
    }

}
