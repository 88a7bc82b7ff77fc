/*
 * Click listener that sets the fragment's special click type to ReStockByOwnStock, runs
 * onClickReStockByOwnStock, and then dismisses mDialog.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

class CreditTradeReStockByOwnStockClickListener implements View.OnClickListener{
    final CreditTradeFragment fragment;

    CreditTradeReStockByOwnStockClickListener(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.onSpecialClickType = CreditTradeFragment.OnSpeciallClickType.ReStockByOwnStock;
        fragment.onClickReStockByOwnStock();
        // Dismissal comes last, after the fragment handler has run.
        fragment.mDialog.dismiss();
    }
}
