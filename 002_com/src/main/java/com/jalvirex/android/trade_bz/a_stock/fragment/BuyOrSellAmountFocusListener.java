/*
 * Focus callbacks for the entrust amount field. On gaining focus the price field's clear icon is
 * hidden and the amount field's icon is shown only when it has text. On losing focus the icon is
 * hidden and resetPreNumView runs.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.text.TextUtils;

import com.jalvirex.android.trade_bz.interfaces.ExpandOnfocusChangeInterface;

class BuyOrSellAmountFocusListener extends ExpandOnfocusChangeInterface {
    final BuyOrSellFragment fragment;

    BuyOrSellAmountFocusListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onHasFocus() {

        fragment.mEdStockPrice.setClearIconVisible(false);
        fragment.mEdEntrustAmount.setClearIconVisible(!TextUtils.isEmpty(fragment.mEdEntrustAmount.getText()));

    }

    @Override
    public void onHasNotFocus() {
        fragment.mEdEntrustAmount.setClearIconVisible(false);
        fragment.resetPreNumView();
    }
}
