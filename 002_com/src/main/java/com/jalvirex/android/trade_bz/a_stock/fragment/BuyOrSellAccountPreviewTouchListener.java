/*
 * Touch handler for the fragment's holder-account preview text. On a touch it detaches itself,
 * opens the account popup and hides the preview. After 200 ms a RestoreTouchListenerTask puts the
 * fragment's mAccountsPreTvTouchListener back.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.android.thinkive.framework.ThinkiveInitializer;

class BuyOrSellAccountPreviewTouchListener implements View.OnTouchListener {
    final BuyOrSellFragment fragment;

    BuyOrSellAccountPreviewTouchListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.mShowHolderAccountsPreTv != null) {
            fragment.mShowHolderAccountsPreTv.setOnTouchListener(null);
        }
        fragment.onClickPopAccount();
        fragment.hidePreAccountView();
        ThinkiveInitializer.getInstance()
                           .getHandler()
                           .postDelayed(new RestoreTouchListenerTask(this), 200);
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
