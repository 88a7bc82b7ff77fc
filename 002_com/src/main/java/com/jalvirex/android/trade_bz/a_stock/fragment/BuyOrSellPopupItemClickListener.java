/*
 * Forwards item clicks from an adapter view to the fragment's clickPopList with the clicked
 * position; the view and row id are not used.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;
import android.widget.AdapterView;

class BuyOrSellPopupItemClickListener implements AdapterView.OnItemClickListener {
    final BuyOrSellFragment fragment;

    BuyOrSellPopupItemClickListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.clickPopList(position);
    }
}
