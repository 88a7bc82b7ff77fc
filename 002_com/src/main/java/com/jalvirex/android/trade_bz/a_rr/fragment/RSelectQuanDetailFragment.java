package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.adapter.RSelectQuanDetailAdapter;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectContractBean;
import com.jalvirex.android.trade_bz.a_rr.bll.RSelectQuanDetailServiceImpl;
import com.jalvirex.android.trade_bz.a_stock.fragment.AbsHistoryFragment;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 融券合约明细：起止日期内开立的融券负债合约
 */
public class RSelectQuanDetailFragment extends AbsHistoryFragment {
    private PullToRefreshListView mRefreshListView;
    private RSelectQuanDetailAdapter mAdapter;
    private RSelectQuanDetailServiceImpl mServices;
    private QuanDetailController mController;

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
        mAdapter = new RSelectQuanDetailAdapter(getActivity());
        mServices = new RSelectQuanDetailServiceImpl(this);
        mController = new QuanDetailController(this);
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
        mServices.requestQuanDetail(begin, end);
    }

    public void getDeliveryOrderData(ArrayList<RSelectContractBean> list) {
        mRefreshListView.onPullDownRefreshComplete();
        mAdapter.setListData(list);
        mAdapter.notifyDataSetChanged();
        mTvNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
