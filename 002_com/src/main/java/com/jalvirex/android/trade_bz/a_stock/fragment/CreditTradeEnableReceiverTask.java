/*
 * Runnable that blocks its thread for half a second and then sets the fragment's
 * mainBroadReceiveble flag to true.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.SystemClock;

class CreditTradeEnableReceiverTask implements Runnable {

    final CreditTradeFragment fragment;

    CreditTradeEnableReceiverTask(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // SystemClock.sleep ignores interrupts, so the flag is always set after the full 500 ms.
        SystemClock.sleep(500);
        fragment.mainBroadReceiveble = true;
    }
}
