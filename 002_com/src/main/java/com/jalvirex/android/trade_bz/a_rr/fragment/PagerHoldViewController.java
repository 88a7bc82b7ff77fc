/*
 * Routes clicks on the holdings screen to RRHolderPagerFragment: the debt-query view calls
 * onclickQuerry and the bank view calls onClickBank. register attaches this listener only for flag
 * 7974913.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;

/**
 * 融资融券持仓查询页面控制器
 **/
class PagerHoldViewController extends AbsBaseController implements View.OnClickListener {
    private RRHolderPagerFragment mHoldPagerFragment;

    public PagerHoldViewController(RRHolderPagerFragment fragment) {
        mHoldPagerFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views with any other id are ignored.
        if (id == R.id.tv_querry_indebtedness) {
            mHoldPagerFragment.onclickQuerry();
        } else if (id == R.id.tv_holdpager_bank) {
            mHoldPagerFragment.onClickBank();
        }
    }

    @Override
    public void register(int flag, View view) {
        switch (flag) {
            // Any other flag attaches nothing to the view.
            case 7974913:
                view.setOnClickListener(this);
                break;
            default:
                break;
        }
    }
}
