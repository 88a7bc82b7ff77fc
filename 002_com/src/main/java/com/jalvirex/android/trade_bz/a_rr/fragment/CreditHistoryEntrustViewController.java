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
import com.jalvirex.android.trade_bz.views.TradeExpandRefreshListView;

class CreditHistoryEntrustViewController extends AbsBaseController
        implements View.OnClickListener,PullToRefreshBase.OnRefreshListener
{

    private CreditHistoryEntrustFragment mFragment ;

    public CreditHistoryEntrustViewController(CreditHistoryEntrustFragment aFragment) {
        this.mFragment = aFragment ;
    }

    @Override
    public void register(int aId, View aView)
    {
        // Only two registration ids are handled, and the switch has no default, so any other id
        // leaves the view without a listener from this controller.
        switch (aId)
        {
            case 7974913 :
                aView.setOnClickListener(this);
                break;
            // Id 5 requires a TradeExpandRefreshListView; any other view type throws
            // ClassCastException at the cast.
            case 5:
                ((TradeExpandRefreshListView)aView).setOnRefreshListener(this);
                break;
        }
    }

    @Override
    public void onClick(View aView)
    {
        // Clicks are routed by resource id to the start date, end date or select-data action;
        // other clicked views do nothing.
        int id = aView.getId();
        if (id == R.id.lin_select_data_start) {
            mFragment.onClickBeginDate();
        } else if (id == R.id.lin_select_data_end) {
            mFragment.onClickEndDate();
        } else if (id == R.id.tv_select_data) {
            mFragment.onClickSelectDate();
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
