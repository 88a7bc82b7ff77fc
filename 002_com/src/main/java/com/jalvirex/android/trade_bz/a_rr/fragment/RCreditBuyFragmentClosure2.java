package com.jalvirex.android.trade_bz.a_rr.fragment;

/**
 * Closes the total-price popup, for posting on a handler.
 */
class RCreditBuyFragmentClosure2 implements Runnable {

    final RCreditBuyFragment fragment;

    RCreditBuyFragmentClosure2(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void run() {
        fragment.mTotalPricePopWindow.dismiss();
    }
}
