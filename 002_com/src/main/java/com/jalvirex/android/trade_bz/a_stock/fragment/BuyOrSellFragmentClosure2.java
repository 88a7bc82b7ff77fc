package com.jalvirex.android.trade_bz.a_stock.fragment;

/**
 * Hides the price window when run.
 */
class BuyOrSellFragmentClosure2 implements Runnable {
    final BuyOrSellFragment fragment;

    BuyOrSellFragmentClosure2(BuyOrSellFragment fragment1) { fragment = fragment1; }

    @Override
    public void run() {
        fragment.hidePriceWindow();
    }
}
