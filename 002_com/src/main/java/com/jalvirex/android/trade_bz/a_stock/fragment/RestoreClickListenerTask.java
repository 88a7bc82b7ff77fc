/*
 * Delayed runnable that puts mShowHolderAccountsTvClickListener back on the holder-account text
 * view. It reaches the fragment through the given click listener.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

class RestoreClickListenerTask implements Runnable {
    final BuyOrSellAccountClickListener task;

    RestoreClickListenerTask(BuyOrSellAccountClickListener clickListener) { task = clickListener; }

    @Override
    public void run() {
        task.fragment.mShowHolderAccountsTv.setOnClickListener(task.fragment.mShowHolderAccountsTvClickListener);
    }
}
