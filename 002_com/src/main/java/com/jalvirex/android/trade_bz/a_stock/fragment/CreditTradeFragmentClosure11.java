/*
 * Click listener that only dismisses the fragment's shared mDialog, leaving every other fragment
 * state unchanged.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

class CreditTradeFragmentClosure11 implements View.OnClickListener{
    final CreditTradeFragment fragment;

    CreditTradeFragmentClosure11(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // mDialog must be non-null when this fires.
        fragment.mDialog.dismiss();
    }
}
