/*
 * Forwards open-account progress broadcasts to a listener: onReceive reads the
 * "open_account_state" extra and maps its begin, going and finish values to
 * onOpenAccountStateBegin, onpenAccountStateGoing and onOpenAccountStateFinish.
 */
package com.android.jalvirex.invest_sd.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.thinkive.invest_sd.agent.TkSdkAgent;

public class OpenAccountStateReceiver extends BroadcastReceiver {
    final TkSdkAgent agent;
    final TkSdkAgent.OnOpenAccountStateListener listener;

    public OpenAccountStateReceiver(TkSdkAgent agent, TkSdkAgent.OnOpenAccountStateListener listener) {
        this.agent = agent;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Missing extras, a missing key or any other value produce no callback, and because the
        // three values are distinct, at most one listener method runs per broadcast.
        if (extras != null) {
            String string = extras.getString("open_account_state");
            if ("TKOpenAccountStateBegin".equals(string)) {
                this.listener.onOpenAccountStateBegin();
            }
            if ("TKOpenAccountStateGoing".equals(string)) {
                this.listener.onpenAccountStateGoing();
            }
            if ("TKOpenAccountStateFinish".equals(string)) {
                this.listener.onOpenAccountStateFinish();
            }
        }
    }
}
