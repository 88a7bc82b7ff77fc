/*
 * Stamps the dismiss time so BuyOrSellFragment.onClickPopAccount can ignore a tap that lands
 * within 200 ms of the popup closing.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.widget.PopupWindow;

import java.util.Date;

/**
 * Records when the account popup closed, as epoch milliseconds.
 */
class BuyOrSellAccountPopupDismissListener implements PopupWindow.OnDismissListener {
    final BuyOrSellFragment fragment;

    BuyOrSellAccountPopupDismissListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onDismiss() {
        // Each dismiss overwrites the stamp, so only the most recent close is compared.
        fragment.mAccountPopdismissTime = new Date().getTime();
    }
}
