package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked row position of the stock popup list to the fragment.
 */
class RCreditBuyFragmentClosure9 implements AdapterView.OnItemClickListener {
    final RCreditBuyFragment fragment;
    RCreditBuyFragmentClosure9(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        fragment.clickPopList(position);
    }
}
