/*
 * Text watcher for the price field. While typing it limits the decimal places. After each change
 * it recalculates through onListenerEdtNum, triggers price linkage and sets the clear icon.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalvirex.android.trade_bz.utils.TradeUtils;

class BuyOrSellPriceWatcher implements TextWatcher {
    final BuyOrSellFragment fragment;

    BuyOrSellPriceWatcher(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With mCount at 2 the limit call gets 5 and mCount (2); any other mCount uses 6 and 3.
        if (fragment.mService.mCount == 2) {
            TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 5, fragment.mService.mCount);
        } else {
            TradeUtils.onLimitAfterPoint(fragment.mEdStockPrice, s, 6, 3);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.onListenerEdtNum();
        // 联动逻辑
        fragment.requestLinkOnPriceChange();

        // The clear icon shows only when the field has both text and focus; an empty or unfocused
        // field hides it.
        if (TextUtils.isEmpty(fragment.mEdStockPrice.getText())) {
            fragment.mEdStockPrice.setClearIconVisible(false);
        } else {
            if (fragment.mEdStockPrice.hasFocus()) {
                fragment.mEdStockPrice.setClearIconVisible(true);
            } else {
                fragment.mEdStockPrice.setClearIconVisible(false);
            }

        }
    }
}
