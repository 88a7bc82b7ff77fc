/*
 * Action that, when run, launches TKMainActivity through the agent's static mContext with the
 * extra "jumpFlag" set to "0", and throws a RuntimeException instead while the agent's isSetedUdid
 * flag is false.
 */
package com.android.jalvirex.invest_sd.agent;

import android.content.Intent;

import com.android.jalvirex.invest_sd.activities.TKMainActivity;

class MainPageAction implements TkSdkAgent.Action {
    final TkSdkAgent agent;

    MainPageAction(TkSdkAgent agent) {
        this.agent = agent;
    }

    // Opening the main page requires the UDID to have been set first.
    @Override
    public void doNext() {
        if (this.agent.isSetedUdid) {
            Intent intent = new Intent(TkSdkAgent.mContext, TKMainActivity.class);
            intent.putExtra("jumpFlag", "0");
            TkSdkAgent.mContext.startActivity(intent);
            return;
        }
        throw new RuntimeException("plz set UDID");
    }
}
