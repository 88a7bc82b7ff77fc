/*
 * Click listener that only dismisses the fragment's shared mDialog and touches nothing else.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

class CreditTradeFragmentClosure8 implements View.OnClickListener{
    final CreditTradeFragment fragment;

    CreditTradeFragmentClosure8(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // mDialog must be non-null when clicked.
        fragment.mDialog.dismiss();
    }
}
