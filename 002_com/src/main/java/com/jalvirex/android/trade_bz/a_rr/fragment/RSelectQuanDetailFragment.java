/*
 * Short-sale contract list on the date-range history screen of AbsHistoryFragment. requestHistory
 * forwards the begin and end dates to RSelectQuanDetailServiceImpl, and showDeliveryOrderData
 * hands a result list to showList for the adapter built in initData.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.adapter.RSelectQuanDetailAdapter;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectContractBean;
import com.jalvirex.android.trade_bz.a_rr.bll.RSelectQuanDetailServiceImpl;
import com.jalvirex.android.trade_bz.a_stock.fragment.AbsHistoryFragment;

import java.util.ArrayList;

/**
 * 融券合约明细：起止日期内开立的融券负债合约
 */
public class RSelectQuanDetailFragment extends AbsHistoryFragment<RSelectContractBean> {
    private RSelectQuanDetailServiceImpl mServices;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_money;
    }

    @Override
    protected void initData() {
        // The adapter, service and controller are all created here, so requestHistory fails on a
        // null service if it is called before initData.
        mAdapter = new RSelectQuanDetailAdapter(getActivity());
        mServices = new RSelectQuanDetailServiceImpl(this);
        mController = new QuanDetailController(this);
    }

    @Override
    protected void requestHistory(String begin, String end) {
        mServices.requestQuanDetail(begin, end);
    }

    public void showDeliveryOrderData(ArrayList<RSelectContractBean> list) {
        showList(list);
    }
}
