/*
 * Click listener that sets the fragment's special click type to ReStockByBuyStock, runs
 * onClickCreditTicket, and then dismisses mDialog.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

class CreditTradeReStockByBuyStockClickListener implements View.OnClickListener{
    final CreditTradeFragment fragment;

    CreditTradeReStockByBuyStockClickListener(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.onSpecialClickType = CreditTradeFragment.OnSpeciallClickType.ReStockByBuyStock;
        fragment.onClickCreditTicket();
        // The dialog is dismissed only after the fragment handler has returned.
        fragment.mDialog.dismiss();
    }
}
