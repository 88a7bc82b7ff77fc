package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Routes a tap on a popup list row to the fragment by position.
 */
class BuyOrSellFragmentClosure14 implements AdapterView.OnItemClickListener {
    final BuyOrSellFragment fragment;

    BuyOrSellFragmentClosure14(BuyOrSellFragment fragment1) { fragment = fragment1; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.clickPopList(position);
    }
}
