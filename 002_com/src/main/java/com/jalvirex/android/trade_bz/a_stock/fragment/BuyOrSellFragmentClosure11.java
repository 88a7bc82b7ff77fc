package com.jalvirex.android.trade_bz.a_stock.fragment;

import com.jalvirex.android.trade_bz.others.tools.TradeTools;

/**
 * Click handler for the stock code field that shows the optional list.
 */
class BuyOrSellFragmentClosure11 implements TradeTools.OnClickWithKeyboard {
    final BuyOrSellFragment fragment;

    BuyOrSellFragmentClosure11(BuyOrSellFragment fragment1) { fragment = fragment1; }

    @Override
    public void onClick() {
        fragment.showOptionalList();
    }
}
