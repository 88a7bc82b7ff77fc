package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalvirex.android.trade_bz.utils.TradeUtils;

/**
 * Price watcher like the one in Closure3, but it leaves the clear icon alone.
 */
class RCreditBuyFragmentClosure5 implements TextWatcher {
    final RCreditBuyFragment fragment;
    RCreditBuyFragmentClosure5(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.onListenerEdtNum();
        fragment.requestLinkOnPriceChange();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Precision follows mService.mCount: 5 places with 2 decimals when it is 2, otherwise 6
        // places with 3.
        if(fragment.mService.mCount == 2) {
            TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 5, fragment.mService.mCount);
        } else {
            TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 6, 3);
        }
    }
}
