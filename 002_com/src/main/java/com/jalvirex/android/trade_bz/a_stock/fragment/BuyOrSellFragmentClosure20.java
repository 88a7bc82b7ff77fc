package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.widget.PopupWindow;

import java.util.Date;

/**
 * Records when the account popup closed, as epoch milliseconds.
 */
class BuyOrSellFragmentClosure20 implements PopupWindow.OnDismissListener {
    final BuyOrSellFragment fragment;

    BuyOrSellFragmentClosure20(BuyOrSellFragment fragment1) { fragment = fragment1; }

    @Override
    public void onDismiss() {
        fragment.mAccountPopdismissTime = new Date().getTime();
    }
}
