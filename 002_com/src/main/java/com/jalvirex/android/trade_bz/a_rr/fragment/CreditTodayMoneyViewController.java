/*
 * Forwards pull-to-refresh gestures from the fragment's list to CreditTodayMoneyFragment. The
 * fragment calls register with a flag to pick what to attach to a view; a pull-down calls
 * onDownRefresh, while clicks and pull-ups do nothing here.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

/**
 * 融资融券当日流水控制器
 **/

class CreditTodayMoneyViewController extends AbsBaseController implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener {

    private CreditTodayMoneyFragment mFragment = null;

    public CreditTodayMoneyViewController(CreditTodayMoneyFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void register(int flag, View view) {
        switch (flag) {
            // Flag 5 casts the view, so it must be a PullToRefreshListView or a ClassCastException
            // follows.
            case 5:
                ((PullToRefreshListView) view).setOnRefreshListener(this);
                break;
            // Flag 7974913 attaches click handling; any other flag attaches nothing.
            case 7974913:
                view.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.mFragment.onDownRefresh();
    }

    /**
     * Left empty because the fragment disables pull-up loading.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

}
