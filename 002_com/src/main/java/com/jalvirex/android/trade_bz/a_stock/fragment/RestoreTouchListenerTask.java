/*
 * Posted 200 ms after a preview touch, it puts mAccountsPreTvTouchListener back on the preview
 * text view. It reaches the fragment through the touch listener that posted it.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

class RestoreTouchListenerTask implements Runnable {
    final BuyOrSellAccountPreviewTouchListener task;

    RestoreTouchListenerTask(BuyOrSellAccountPreviewTouchListener touchListener) { task = touchListener; }

    @Override
    public void run() {
        task.fragment.mShowHolderAccountsPreTv.setOnTouchListener(task.fragment.mAccountsPreTvTouchListener);
    }
}
