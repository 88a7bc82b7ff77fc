/*
 * Runnable that holds an Intent and starts it from the fragment's mActivity when run, so the
 * launch can be posted instead of done inline.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Intent;

class CreditTradeStartActivityTask implements Runnable{

    final CreditTradeFragment fragment;
    final Intent intent;

    CreditTradeStartActivityTask(CreditTradeFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void run() {

        // mActivity must be non-null by the time this runs, or the call throws.
        fragment.mActivity.startActivity(intent);
    }
}
