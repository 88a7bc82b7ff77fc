package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.HistoryMoneyAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.StatementAccountBean;
import com.jalvirex.android.trade_bz.a_stock.bll.HistoryMoneyServiceImpl;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 历史资金流水
 */
public class HistoryMoneyFragment extends AbsHistoryFragment {
    private PullToRefreshListView mRefreshListView;
    private HistoryMoneyAdapter mAdapter;
    private HistoryMoneyServiceImpl mServices;
    private HistoryMoneyViewController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_history_money, container, false);
        findViews(mRootView);
        initData();
        setListeners();
        initViews();
        return mRootView;
    }

    @Override
    protected void findViews(View rootView) {
        super.findViews(rootView);
        mRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_refresh_list);
    }

    @Override
    protected void initData() {
        mAdapter = new HistoryMoneyAdapter(getActivity());
        mServices = new HistoryMoneyServiceImpl(this);
        mController = new HistoryMoneyViewController(this);
    }

    @Override
    protected void setListeners() {
        registerListener(5, mRefreshListView, mController);
        registerListener(7974913, mRootView.findViewById(R.id.lin_select_data_start), mController);
        registerListener(7974913, mRootView.findViewById(R.id.lin_select_data_end), mController);
        registerListener(7974913, mRootView.findViewById(R.id.tv_select_data), mController);
    }

    @Override
    protected void initViews() {
        mRefreshListView.setPullLoadEnabled(false);
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        super.initViews();
    }

    @Override
    protected void requestHistory(String begin, String end) {
        mServices.requestHistoryMoney(begin, end);
    }

    public void onGetTodayMoneyWater(ArrayList<StatementAccountBean> list) {
        mRefreshListView.onPullDownRefreshComplete();
        mAdapter.setListData(list);
        mAdapter.notifyDataSetChanged();
        mTvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
