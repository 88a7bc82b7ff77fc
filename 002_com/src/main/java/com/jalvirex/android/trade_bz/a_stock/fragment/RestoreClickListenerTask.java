package com.jalvirex.android.trade_bz.a_stock.fragment;

/**
 * Puts the account label click listener back after the 200 ms pause.
 */
class RestoreClickListenerTask implements Runnable {
    final BuyOrSellFragmentClosure8 task;

    RestoreClickListenerTask(BuyOrSellFragmentClosure8 task1) { task = task1; }

    @Override
    public void run() {
        task.fragment.mShowHolderAccountsTv.setOnClickListener(task.fragment.mShowHolderAccountsTvClickListener);
    }
}
