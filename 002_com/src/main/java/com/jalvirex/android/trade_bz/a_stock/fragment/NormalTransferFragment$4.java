package com.jalvirex.android.trade_bz.a_stock.fragment;

import com.android.thinkive.framework.message.AppMessage;

import org.json.JSONObject;

/**
 * Posted to the UI thread from onMessageReceive so the 111111 message is sent from there.
 */
class NormalTransferFragment$4 implements Runnable {
    final NormalTransferFragment this$0;

    NormalTransferFragment$4(NormalTransferFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        AppMessage logoutMessage = new AppMessage(111111, new JSONObject());
        this.this$0.sendMessageToH5(logoutMessage);
    }
}
