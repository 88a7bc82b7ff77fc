package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.text.TextUtils;

import com.jalvirex.android.trade_bz.others.tools.TradeTools;

/**
 * On focus the code field shows the optional stock list. When it holds 6 or more characters, it is
 * cut to the first 6, clicked again and refocused so the lookup reruns.
 */
class RCreditBuyFragmentClosure7 implements TradeTools.OnFocusChangeWithKeyboard {
    final RCreditBuyFragment fragment;
    RCreditBuyFragmentClosure7(RCreditBuyFragment creditBuyFragment) {
        fragment = creditBuyFragment;
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            fragment.showOptionalList();
            if (!TextUtils.isEmpty(fragment.mEdStockCode.getText()) && fragment.mEdStockCode.getText().length() >= 6) {
                fragment.mEdStockCode.setText(fragment.mEdStockCode.getText().toString().substring(0, 6));
                fragment.mEdStockCode.performClick();
                fragment.mEdStockCode.requestFocus();
                fragment.setEdtCursor(fragment.mEdStockCode);
            }
        }
    }
}
