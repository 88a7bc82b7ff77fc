/*
 * Forwards input on a screen's date-selection views and list refresh to the fragment given to the
 * constructor. register attaches this controller as a click listener or a pull-to-refresh listener
 * depending on the id passed, and the callbacks then call fragment methods.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

class CreditHistoryMoneyViewController extends AbsBaseController
        implements View.OnClickListener,PullToRefreshBase.OnRefreshListener
{

    /**
     * Starts null and is set only by the constructor; every callback dereferences it without a
     * check.
     */
    private CreditHistoryMoneyFragment mFragment = null ;

    public CreditHistoryMoneyViewController(CreditHistoryMoneyFragment aFragment) {
        this.mFragment = aFragment ;
    }

    @Override
    public void register(int aId, View aView)
    {
        // Only two registration ids are handled, and the switch has no default, so any other id
        // leaves the view without a listener.
        switch (aId)
        {
            case 7974913 :
                aView.setOnClickListener(this);
                break;
            // Unlike the sibling controllers, id 5 here expects a PullToRefreshListView; another
            // view type throws ClassCastException at the cast.
            case 5:
                ((PullToRefreshListView)aView).setOnRefreshListener(this);
                break;
        }
    }

    @Override
    public void onClick(View aView)
    {
        // Clicks are routed by resource id to the start date, end date or select-data action;
        // other views do nothing.
        int id = aView.getId();
        if (id == R.id.lin_select_data_start) {
            this.mFragment.onClickBeginDate();
        } else if (id == R.id.lin_select_data_end) {
            this.mFragment.onClickEndDate();
        } else if (id == R.id.tv_select_data) {
            this.mFragment.onClickSelectDate();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase aRefreshView) {
        this.mFragment.onDownRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase aRefreshView)
    {

    }
}
