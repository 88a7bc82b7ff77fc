/*
 * Connects the money history screen to its fragment. register attaches this object as a refresh or
 * click listener depending on the type code, onClick maps the start date, end date and query views
 * by id, and a pull-down asks the fragment to reload.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

/**
    * @Description   资金流水页面
 **/
class HistoryMoneyViewController extends AbsBaseController implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    private HistoryMoneyFragment mFragment = null;

    public HistoryMoneyViewController(HistoryMoneyFragment mFragment) {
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
        // Type 5 expects a plain pull-to-refresh list, unlike the entrust and trade controllers,
        // which cast to the expandable list; a wrong view type throws ClassCastException, and
        // unknown types are skipped.
        switch (type) {
            case 5: {
                ((PullToRefreshListView) view).setOnRefreshListener(this);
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
