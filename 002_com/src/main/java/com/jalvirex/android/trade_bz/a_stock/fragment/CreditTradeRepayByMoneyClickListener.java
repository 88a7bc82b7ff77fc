/*
 * Click listener that sets the special click type to RepayByMoney, runs the fragment's
 * onClickRepay, and then dismisses mDialog.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

class CreditTradeRepayByMoneyClickListener implements View.OnClickListener{
    final CreditTradeFragment fragment;

    CreditTradeRepayByMoneyClickListener(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.onSpecialClickType = CreditTradeFragment.OnSpeciallClickType.RepayByMoney;
        fragment.onClickRepay();
        // The dialog closes only after onClickRepay returns.
        fragment.mDialog.dismiss();

    }
}
