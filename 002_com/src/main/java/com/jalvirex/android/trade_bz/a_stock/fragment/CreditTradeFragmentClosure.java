/*
 * Click listener that calls the fragment's logOff, but only when TradeFlags.check(131588) returns
 * true.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.others.tools.TradeFlags;

class CreditTradeFragmentClosure implements View.OnClickListener{
    final CreditTradeFragment fragment;

    CreditTradeFragmentClosure(CreditTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // If the check returns false the click does nothing at all.
        if (TradeFlags.check(131588)) {
            fragment.logOff();
        }
    }
}
