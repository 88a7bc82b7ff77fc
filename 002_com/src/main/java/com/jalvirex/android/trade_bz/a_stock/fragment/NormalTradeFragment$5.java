package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Intent;

/**
 * Defers an activity launch so it can be posted and run later from the fragment's activity.
 */
class NormalTradeFragment$5 implements Runnable {
    final NormalTradeFragment this$0;
    final Intent val$intent;

    NormalTradeFragment$5(NormalTradeFragment this$0, Intent intent) {
        this.this$0 = this$0;
        this.val$intent = intent;
    }

    @Override
    public void run() {
        this.this$0.mActivity.startActivity(this.val$intent);
    }
}
