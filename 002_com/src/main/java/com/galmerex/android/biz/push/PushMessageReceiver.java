/*
 * Handles a push broadcast in four steps. It takes the first JSON string from the pushmessages
 * extra and converts it to a PushMessage. If notifications are enabled it shows a notification,
 * and it then counts the message as unread and passes it to OrderCallback. PushDataStore is loaded
 * on first use, so the counter works from stored values.
 */
package com.galmerex.android.biz.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.model.PushMessage;
import com.common.util.AppUtils;

import unnamed.AppSettings;
import unnamed.JsonConverter;
import unnamed.LayoutListener;
import unnamed.OrderCallback;
import unnamed.PushDataStore;

public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String[] messages = intent.getStringArrayExtra("pushmessages");
        // Nothing happens when the extra is absent or empty, and only messages[0] is used; any
        // further entries are ignored.
        if (messages == null || messages.length < 1)
            return;
        // 加载推送数据
        if (!PushDataStore.getInstance().isLoaded()) {
            PushDataStore.getInstance().load(context);
        }
        if (AppUtils.isEmpty(PushDataStore.getInstance().getString("pollMsgId"))) {
        }
        // 处理轮询数据
        PushMessage msg = JsonConverter.getInstance().fromJson(messages[0], PushMessage.class);
        // 消息通知
        if (AppSettings.getInstance().isNotificationEnabled()) {
            LayoutListener.showNotification(context, msg);
        }
        // 未读数加一，处理消息
        if (msg != null) {
            // Read-then-write increment: a stored count of 4 becomes 5.
            int unread = PushDataStore.getInstance().getInt("pollMsgUnread");
            PushDataStore.getInstance().putInt("pollMsgUnread", unread + 1);
            OrderCallback.handleMessage(msg);
        }
    }

}
