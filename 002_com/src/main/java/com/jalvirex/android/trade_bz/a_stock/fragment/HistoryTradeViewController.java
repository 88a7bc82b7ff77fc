/*
 * Forwards the trade history screen's events to its fragment. register hooks up the refresh list
 * or clickable views by type code, clicks on the start date, end date or query view call the
 * matching fragment method, and a pull-down asks for fresh data.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.TradeExpandRefreshListView;

class HistoryTradeViewController extends AbsBaseController implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    private HistoryTradeFragment mFragment = null;
    public HistoryTradeViewController(HistoryTradeFragment mFragment) {
        this.mFragment = mFragment;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lin_select_data_start) {
            mFragment.onClickBeginDate();
        } else if (id == R.id.lin_select_data_end) {
            mFragment.onClickEndDate();
        } else if (id == R.id.tv_select_data) {
            mFragment.onClickSelectDate();
        }
    }
    @Override
    public void register(int type, View view) {
        // Type 5 casts to the expandable refresh list, so a different view under that type throws
        // ClassCastException; other unknown type codes fall through with nothing registered.
        switch (type) {
            case 5: {
                ((TradeExpandRefreshListView) view).setOnRefreshListener(this);
                break;
            }
            case 7974913:
                view.setOnClickListener(this);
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
