package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.SystemClock;

/**
 * Meant to run off the UI thread: it blocks 500 ms before re-enabling main broadcast handling.
 */
class NormalTradeFragment$7 implements Runnable {
    final NormalTradeFragment this$0;

    NormalTradeFragment$7(NormalTradeFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        SystemClock.sleep(500);
        this.this$0.mainBroadReceiveble = true;
    }
}
