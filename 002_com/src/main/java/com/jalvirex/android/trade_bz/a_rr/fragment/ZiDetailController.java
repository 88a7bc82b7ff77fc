/*
 * Forwards date-range selection and refresh events to RSelectZiDetailFragment. The fragment
 * registers views by integer key: key 5 views, which must be PullToRefreshListView, get the
 * refresh listener, and key 7974913 views get the click listener. Clicks are dispatched by view id
 * to begin-date, end-date or select-date handlers, and pull-down calls onDownRefresh.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.view.View;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

class ZiDetailController extends AbsBaseController implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener {
    private RSelectZiDetailFragment mFragment = null;
    public ZiDetailController(RSelectZiDetailFragment mFragment) {
        super();
        this.mFragment = mFragment;
    }
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Ids other than these three fall through silently, so a newly registered clickable view
        // needs its own branch here.
        if (id == R.id.lin_select_data_start) {
            mFragment.onClickBeginDate();
        } else if (id == R.id.lin_select_data_end) {
            mFragment.onClickEndDate();
        } else if (id == R.id.tv_select_data) {
            mFragment.onClickSelectDate();
        }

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
    /**
     * Empty, so pulling up never loads more rows.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

}
