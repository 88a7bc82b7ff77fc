/*
 * Shrinks the login fragment's top margin when a field gains focus while the keyboard is already
 * shown, going by the visibility flag the layout listener keeps on the fragment.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

class FundLoginFocusChangeListener implements View.OnFocusChangeListener {
    final FundLoginFragment fragment;
    FundLoginFocusChangeListener(FundLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if ((hasFocus) && (this.fragment.mKeyBoardVisible)) {
            this.fragment.cutTopMargin();
            return;
        }
    }
}
