/*
 * Key listener used while no stock is chosen. Any key code clears the entrust amount field and
 * toasts the select-stock-first message, so no amount can be typed until a stock is picked.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.keyboard.KeyboardManager;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

class BuyOrSellNoStockKeyListener implements KeyboardManager.KeyCodeListener {
    final BuyOrSellFragment fragment;

    BuyOrSellNoStockKeyListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onKeyCode(int keyCode) {

        fragment.mEdEntrustAmount.setText("");
        ToastUtils.toast(fragment.mActivity, fragment.mResources.getString(R.string.trade_toast_select_stock_first));
    }
}
