/*
 * Click handler for the stock code field that opens the fragment's optional stock list through
 * showOptionalList.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import com.jalvirex.android.trade_bz.others.tools.TradeTools;

class BuyOrSellStockCodeClickListener implements TradeTools.OnClickWithKeyboard {
    final BuyOrSellFragment fragment;

    BuyOrSellStockCodeClickListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onClick() {
        fragment.showOptionalList();
    }
}
