/*
 * Shows account cash-flow history for a date range. Unlike the order and trade history pages, it
 * does not build the request here: requestHistory hands the dates to HistoryMoneyServiceImpl, and
 * onGetTodayMoneyWater forwards a list it receives to showList.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.HistoryMoneyAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.StatementAccountBean;
import com.jalvirex.android.trade_bz.a_stock.bll.HistoryMoneyServiceImpl;

import java.util.ArrayList;

/**
 * 历史资金流水
 */
public class HistoryMoneyFragment extends AbsHistoryFragment<StatementAccountBean> {
    private HistoryMoneyServiceImpl mServices;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_money;
    }

    @Override
    protected void initData() {
        mAdapter = new HistoryMoneyAdapter(getActivity());
        // requestHistory dereferences mServices, so initData must run before any history request.
        mServices = new HistoryMoneyServiceImpl(this);
        mController = new HistoryMoneyViewController(this);
    }

    @Override
    protected void requestHistory(String begin, String end) {
        mServices.requestHistoryMoney(begin, end);
    }

    /**
     * Public entry point for a fetched list; it displays whatever list it is given, whatever the
     * method's name says.
     */
    public void onGetTodayMoneyWater(ArrayList<StatementAccountBean> list) {
        showList(list);
    }
}
