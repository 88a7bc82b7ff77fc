/*
 * When the stock code field gains focus, this shows the optional list. If the field holds six or
 * more characters, it cuts them to the first six, clicks and refocuses the field and moves the
 * cursor; losing focus does nothing.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.text.TextUtils;

import com.jalvirex.android.trade_bz.others.tools.TradeTools;

class BuyOrSellStockCodeFocusListener implements TradeTools.OnFocusChangeWithKeyboard {
    final BuyOrSellFragment fragment;

    BuyOrSellStockCodeFocusListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            fragment.showOptionalList();
            if (!TextUtils.isEmpty(fragment.mEdStockCode.getText())) {
                // reset stock code
                if (fragment.mEdStockCode.getText().toString().length() >= 6) {
                    fragment.mEdStockCode.setText(fragment.mEdStockCode.getText().toString().substring(0, 6));
                    fragment.mEdStockCode.performClick();
                    fragment.mEdStockCode.requestFocus();
                    fragment.setEdtCursor(fragment.mEdStockCode);
                }
            }
        }
    }
}
