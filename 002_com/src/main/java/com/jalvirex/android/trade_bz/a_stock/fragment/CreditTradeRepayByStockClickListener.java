/*
 * Click listener that sets the special click type to RepayByStock, runs the fragment's
 * onClickCreditRefund, and then dismisses mDialog.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

class CreditTradeRepayByStockClickListener implements View.OnClickListener{
    final CreditTradeFragment fragment;
    CreditTradeRepayByStockClickListener(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.onSpecialClickType = CreditTradeFragment.OnSpeciallClickType.RepayByStock;
        fragment.onClickCreditRefund();
        // The dialog closes only after onClickCreditRefund returns.
        fragment.mDialog.dismiss();
    }
}
