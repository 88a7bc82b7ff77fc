/*
 * Runnable that does nothing while the fragment's root view is null. Otherwise it runs findViews,
 * initData, setListeners and initViews in that order, then sets mIsCreateView, the flag
 * BuyOrSellWaitForViewsTask polls.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

class BuyOrSellCreateViewsTask implements Runnable {
    final BuyOrSellFragment fragment;

    BuyOrSellCreateViewsTask(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void run() {
        if (fragment.mRootView != null) {
            fragment.findViews(fragment.mRootView);
            fragment.initData();
            fragment.setListeners();
            fragment.initViews();
            fragment.mIsCreateView = true;
        }
    }
}
