/*
 * Runs on the UI thread once the views exist. It sizes the fuzzy-query popup to the stock code
 * row, sets that row as its reference view and builds its list popup. It sets the account text
 * from LoginInfo when getText returns null, then calls setDataToViewsFromOther and restarts the
 * fragment's runnable.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import com.jalvirex.android.trade_bz.a_stock.bean.LoginInfo;

class ShowStockPopupTask implements Runnable {
    final BuyOrSellWaitForViewsTask task;

    ShowStockPopupTask(BuyOrSellWaitForViewsTask waitTask) { task = waitTask; }

    @Override
    public void run() {
        task.fragment.mStockFuzzyQueryManager.setPopupwindowWidth(task.fragment.mLlStockCodeName.getWidth());
        task.fragment.mStockFuzzyQueryManager.setPopupWindowReserveWidthReferView(task.fragment.mLlStockCodeName);
        task.fragment.mStockFuzzyQueryManager.initListViewPopupwindow(task.fragment.mController);

        if (task.fragment.mShowHolderAccountsTv.getText() == null) {
            task.fragment.mShowHolderAccountsTv.setText(LoginInfo.getSelectHolderAccount());
        }

        task.fragment.setDataToViewsFromOther();
        // Removing pending callbacks first keeps only one scheduled copy of runnable, which then
        // runs two seconds later.
        task.fragment.handler.removeCallbacks(task.fragment.runnable);
        task.fragment.handler.postDelayed(task.fragment.runnable, 2000);
    }
}
