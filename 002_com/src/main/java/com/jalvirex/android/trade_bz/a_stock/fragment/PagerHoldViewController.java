/*
 * Forwards clicks on tv_holdpager_bank to HoldPagerFragment.onClickBank and ignores all other view
 * ids; register attaches it as the click listener only for one controller type.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;

class PagerHoldViewController extends AbsBaseController implements View.OnClickListener {
    private HoldPagerFragment mHoldPagerFragment;

    public PagerHoldViewController(HoldPagerFragment holdPagerFragment) {
        this.mHoldPagerFragment = holdPagerFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_holdpager_bank) {
            this.mHoldPagerFragment.onClickBank();
        }
    }

    @Override
    public void register(int controllerType, View view) {
        switch (controllerType) {
            // Only controller type 7974913 wires the view; other types leave it without this
            // listener.
            case 7974913:
                view.setOnClickListener(this);
                return;
            default:
                return;
        }
    }
}
