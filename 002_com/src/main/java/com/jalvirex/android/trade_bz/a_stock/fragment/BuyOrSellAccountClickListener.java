/*
 * Opens the account popup on a click and removes itself from the account label first. It then
 * posts a RestoreClickListenerTask on the framework's shared handler after 200 ms, so a rapid
 * second tap cannot reopen the popup.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.android.thinkive.framework.ThinkiveInitializer;

/**
 * Click on the account label opens the popup, with the same 200 ms block on repeats.
 */
class BuyOrSellAccountClickListener implements View.OnClickListener {
    final BuyOrSellFragment fragment;

    BuyOrSellAccountClickListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onClick(View v) {
        // The label is set in findViews, so the check covers clicks that arrive before the views
        // are found.
        if (fragment.mShowHolderAccountsTv != null) {
            fragment.mShowHolderAccountsTv.setOnClickListener(null);
        }
        fragment.onClickPopAccount();
        ThinkiveInitializer.getInstance()
                           .getHandler()
                           .postDelayed(new RestoreClickListenerTask(this), 200);
    }
}
