/*
 * Connects TodayMoneyFragment's list to pull-down refresh. register attaches this object as
 * refresh listener for key 5, which must be a PullToRefreshListView, or as click listener for key
 * 7974913. Pull-down calls onDownRefresh, while clicks and pull-up are ignored.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

class TodayMoneyViewController extends AbsBaseController implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener {
    private TodayMoneyFragment mFragment = null;
    public TodayMoneyViewController(TodayMoneyFragment mFragment) {
        super();
        this.mFragment = mFragment;
    }
    /**
     * Empty, so views registered under 7974913 react to no click.
     */
    @Override
    public void onClick(View v) {

    }
    @Override
    public void register(int key, View v) {
        switch (key) {
            case 5:
                ((PullToRefreshListView) v).setOnRefreshListener(this);
                break;
            case 7974913:
                v.setOnClickListener(this);
                break;
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mFragment.onDownRefresh();

    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

}
