package com.jalvirex.android.trade_bz.a_rr.fragment;

import com.jalvirex.android.trade_bz.others.tools.TradeTools;

/**
 * Clicking the code field with the custom keyboard shows the optional stock list.
 */
class RCreditBuyFragmentClosure8 implements TradeTools.OnClickWithKeyboard {
    final RCreditBuyFragment fragment;
    RCreditBuyFragmentClosure8(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void onClick() {
        fragment.showOptionalList();
    }
}
