/*
 * Turns login-state broadcasts into listener calls: onReceive reads the "trade_login_state" extra
 * and calls onLogin for "TKLoginStateLogin" or onLogout for "TKLoginStateLogout".
 */
package com.android.jalvirex.invest_sd.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.thinkive.invest_sd.agent.TkSdkAgent;

public class LoginStateReceiver extends BroadcastReceiver {
    final TkSdkAgent agent;
    final TkSdkAgent.OnLoginStateListener listener;

    public LoginStateReceiver(TkSdkAgent agent, TkSdkAgent.OnLoginStateListener listener) {
        this.agent = agent;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Missing extras, a missing key or any other value trigger no callback, and the
        // literal-first equals keeps a null string from throwing.
        if (extras != null) {
            String string = extras.getString("trade_login_state");
            if ("TKLoginStateLogin".equals(string)) {
                this.listener.onLogin();
            }
            if ("TKLoginStateLogout".equals(string)) {
                this.listener.onLogout();
            }
        }
    }
}
