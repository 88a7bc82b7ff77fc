/*
 * Relays trade-page-close broadcasts to a listener, choosing onSingleTradePageClose or
 * onCompositeTradePageClose from the "tradePageCloseType" extra.
 */
package com.android.jalvirex.invest_sd.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.thinkive.invest_sd.agent.TkSdkAgent;

public class TradePageCloseReceiver extends BroadcastReceiver {
    final TkSdkAgent agent;
    final TkSdkAgent.OnTradePageCloseListener listener;

    /**
     * The listener must be non-null, since onReceive calls it without a check.
     */
    public TradePageCloseReceiver(TkSdkAgent agent, TkSdkAgent.OnTradePageCloseListener listener) {
        this.agent = agent;
        this.listener = listener;
    }

    // "0" means a single trade page was closed, "1" a composite one.
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Without extras or the key, or with any value other than "0" or "1", the broadcast is
        // ignored.
        if (extras != null) {
            String string = extras.getString("tradePageCloseType");
            if ("0".equals(string)) {
                this.listener.onSingleTradePageClose();
            }
            if ("1".equals(string)) {
                this.listener.onCompositeTradePageClose();
            }
        }
    }
}
