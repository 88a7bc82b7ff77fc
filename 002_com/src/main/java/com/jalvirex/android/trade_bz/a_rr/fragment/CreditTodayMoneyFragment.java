/*
 * Shows the day's credit fund-flow records in a pull-to-refresh list, with separate loading and
 * no-data panels. onCreateView runs findViews, initData, setListeners and initViews in that order.
 * The service object is given this fragment, and onGetTodayMoneyWater takes the resulting list and
 * decides which panel to show. CreditTodayMoneyViewController receives pull-down gestures and
 * calls back into onDownRefresh, which repeats the same request. The host activity is held so the
 * adapter can use it and so onSwipe can close it.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.activity.CreditMoneyFlowActivity;
import com.jalvirex.android.trade_bz.a_rr.adapter.CreditTodayMoneyAdapter;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryWaterMoneyBean;
import com.jalvirex.android.trade_bz.a_rr.bll.CreditTodayMoneyServiceImpl;
import com.jalvirex.android.trade_bz.a_stock.fragment.AbsBaseFragment;
import com.jalvirex.android.trade_bz.utils.DateUtils;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 融资融券当日流水详情界面
 **/

public class CreditTodayMoneyFragment extends AbsBaseFragment {

    /**
     * Outer refresh widget; mListView is the plain list it wraps, taken from it in findViews.
     */
    private PullToRefreshListView mRefreshListView;
    private ListView mListView;
    private LinearLayout mLinLoading;
    private LinearLayout mLinNoData;


    private CreditTodayMoneyAdapter mTodayMoneyAdapter;


    private CreditMoneyFlowActivity mTodayMoneyActivity;
    private CreditTodayMoneyServiceImpl mServices;

    private CreditTodayMoneyViewController mController;


    @Override
    protected void findViews(View rootView) {
        mRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_refresh_list);
        // The inner list receives the adapter; its divider is removed so rows draw without
        // separators.
        mListView = mRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mLinLoading = (LinearLayout) rootView.findViewById(R.id.lin_loading_set);
        mLinNoData = (LinearLayout) rootView.findViewById(R.id.lin_not_data_set);
    }

    @Override
    protected void initData() {
        // The cast needs the host to be a CreditMoneyFlowActivity; any other host throws
        // ClassCastException here.
        mTodayMoneyActivity = (CreditMoneyFlowActivity) getActivity();
        mTodayMoneyAdapter = new CreditTodayMoneyAdapter(mTodayMoneyActivity);
        mServices = new CreditTodayMoneyServiceImpl(this);
        mController = new CreditTodayMoneyViewController(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_common_refresh_list, null);
        // Order matters: setListeners needs both the refresh view from findViews and the
        // controller from initData, and initViews needs the service and the refresh view.
        findViews(rootView);
        initData();
        setListeners();
        initViews();
        return rootView;
    }

    @Override
    protected void setListeners() {
        // Flag 5 makes the controller attach itself as the refresh listener of this list.
        registerListener(5, mRefreshListView, mController);
    }

    @Override
    protected void initViews() {

        // The first load starts as soon as the views are ready; with pull-up disabled, only a
        // pull-down triggers later reloads.
        mServices.requestHistoryMoney();
        mRefreshListView.setPullLoadEnabled(false);//不上拉加载数据
        setTheme();
    }

    @Override
    protected void setTheme() {

    }

    public void onDownRefresh() {//下拉刷新
        mServices.requestHistoryMoney();
    }

    public void onGetTodayMoneyWater(ArrayList<RSelectHistoryWaterMoneyBean> allData) {
        // A null or empty list shows the no-data panel instead of the list; the loading panel is
        // hidden in both branches.
        if (allData == null || allData.size() == 0) {
            mRefreshListView.setVisibility(View.GONE);
            mLinNoData.setVisibility(View.VISIBLE);
            mLinLoading.setVisibility(View.GONE);
        } else {
            mLinLoading.setVisibility(View.GONE);
            mRefreshListView.setVisibility(View.VISIBLE);
            mLinNoData.setVisibility(View.GONE);

            mTodayMoneyAdapter.setListData(allData);
            // The adapter is set again on each result, so the list rebuilds from the new data.
            mListView.setAdapter(mTodayMoneyAdapter);
        }
        // Runs for empty and non-empty results alike, so the refresh indicator always stops.
        this.refreshComplete();
    }

    /**
     * Ends both pull directions and stamps the label with the current time, e.g. 14:05:09 for
     * HH:mm:ss.
     */
    public void refreshComplete() {
        mRefreshListView.onPullDownRefreshComplete();
        mRefreshListView.onPullUpRefreshComplete();
        mRefreshListView
                .setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
    }


    /**
     * Closing the host activity also removes this fragment.
     */
    public void onSwipe() {
        mTodayMoneyActivity.finish();
    }


}
