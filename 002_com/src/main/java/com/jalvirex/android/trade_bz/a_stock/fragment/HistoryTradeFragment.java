package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.HistoryTradeAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryTradeBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301509;
import com.jalvirex.android.trade_bz.utils.ToastUtils;
import com.jalvirex.android.trade_bz.views.TradeExpandRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 历史成交
 */
public class HistoryTradeFragment extends AbsHistoryFragment {
    private TradeExpandRefreshListView mRefreshListView;
    private HistoryTradeAdapter mAdapter;
    private HistoryTradeViewController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_history_trade, container, false);
        findViews(mRootView);
        initData();
        setListeners();
        initViews();
        return mRootView;
    }

    @Override
    protected void findViews(View rootView) {
        super.findViews(rootView);
        mRefreshListView = (TradeExpandRefreshListView) rootView.findViewById(R.id.lv_refresh_list);
    }

    @Override
    protected void initData() {
        mAdapter = new HistoryTradeAdapter(getActivity());
        mController = new HistoryTradeViewController(this);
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
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("begin_date", begin);
        map.put("end_date", end);
        new Request301509(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                mRefreshListView.onPullDownRefreshComplete();
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                mRefreshListView.onPullDownRefreshComplete();
                ArrayList<HistoryTradeBean> list = bundle.getParcelableArrayList(Request301509.BUNDLE_KEY_TOADY_TRADE);
                mAdapter.setListData(list);
                mAdapter.notifyDataSetChanged();
                mTvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).request();
    }
}
