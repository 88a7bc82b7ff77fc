package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalvirex.android.trade_bz.utils.TradeUtils;

/**
 * Price field watcher that recomputes the amount, refreshes linked data and keeps the clear icon
 * in step.
 */
class RCreditBuyFragmentClosure3 implements TextWatcher {
    final RCreditBuyFragment fragment;
    RCreditBuyFragmentClosure3(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.onListenerEdtNum();
        fragment.requestLinkOnPriceChange();
        if(TextUtils.isEmpty(fragment.mEdStockPrice.getText())){
            fragment.mEdStockPrice.setClearIconVisible(false);
        }else{
            // The clear icon only shows while the field has text and focus.
            if(fragment.mEdStockPrice.hasFocus()){
                fragment.mEdStockPrice.setClearIconVisible(true);
            }else{
                fragment.mEdStockPrice.setClearIconVisible(false);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A decimal count of 2 limits the price to 5 places with 2 decimals. Any other count
        // allows 6 places with 3 decimals.
        if(fragment.mService.mCount == 2) {
            TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 5, fragment.mService.mCount);
        } else {
            TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 6, 3);
        }
    }
}
