package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.message.AppMessage;

import org.json.JSONObject;

/**
 * Logout broadcast: sends message 111111 with empty content to the page, the same message onStart
 * sends without flag 65796.
 */
class NormalTransferFragment$3 extends BroadcastReceiver {
    final NormalTransferFragment this$0;

    NormalTransferFragment$3(NormalTransferFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppMessage logoutMessage = new AppMessage(111111, new JSONObject());
        this.this$0.sendMessageToH5(logoutMessage);
    }
}
