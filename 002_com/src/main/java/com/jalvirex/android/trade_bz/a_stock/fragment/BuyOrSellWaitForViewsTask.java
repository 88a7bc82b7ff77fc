/*
 * Sleeps the calling thread in 100 ms steps until BuyOrSellCreateViewsTask sets mIsCreateView. It
 * then posts ShowStockPopupTask to the UI thread. If the flag never becomes true, the loop never
 * ends.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.SystemClock;

class BuyOrSellWaitForViewsTask implements Runnable {
    final BuyOrSellFragment fragment;

    BuyOrSellWaitForViewsTask(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void run() {
        // wait until the views have been created
        while (true) {
            SystemClock.sleep(100);
            if (fragment.mIsCreateView) {
                break;
            }
        }
        fragment.mActivity.runOnUiThread(new ShowStockPopupTask(this));
    }
}
