package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.text.TextUtils;

import com.jalvirex.android.trade_bz.interfaces.ExpandOnfocusChangeInterface;

/**
 * Focus handler for the amount field's clear icon; gaining focus also hides the price field's
 * icon.
 */
class RCreditBuyFragmentClosure4 extends ExpandOnfocusChangeInterface {
    final RCreditBuyFragment fragment;
    RCreditBuyFragmentClosure4(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void onHasFocus() {
        fragment.mEdStockPrice.setClearIconVisible(false);
        // The icon shows only when there is text to clear.
        fragment.mEdEntrustAmount.setClearIconVisible(!TextUtils.isEmpty(fragment.mEdEntrustAmount.getText()));
    }

    @Override
    public void onHasNotFocus() {
        fragment.mEdEntrustAmount.setClearIconVisible(false);
    }
}
