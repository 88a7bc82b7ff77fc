/*
 * Blocks whichever thread runs it for 500 ms, then sets the fragment's mainBroadReceiveble field
 * to true; it changes nothing else.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.SystemClock;

class NormalTradeEnableReceiverTask implements Runnable {
    final NormalTradeFragment fragment;

    NormalTradeEnableReceiverTask(NormalTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SystemClock.sleep(500);
        this.fragment.mainBroadReceiveble = true;
    }
}
