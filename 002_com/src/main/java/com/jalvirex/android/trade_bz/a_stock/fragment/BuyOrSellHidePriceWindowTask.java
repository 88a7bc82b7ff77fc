/*
 * Wraps the fragment's hidePriceWindow call in a Runnable, so closing the price window can be
 * scheduled or handed on as a task.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

/**
 * Hides the price window when run.
 */
class BuyOrSellHidePriceWindowTask implements Runnable {
    final BuyOrSellFragment fragment;

    BuyOrSellHidePriceWindowTask(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void run() {
        fragment.hidePriceWindow();
    }
}
