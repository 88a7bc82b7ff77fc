/*
 * Lists historical trades between two dates, using AbsHistoryFragment's hooks: a layout, an
 * adapter, a view controller and a requestHistory that sends Request301509. Results come back
 * through IRequestAction callbacks. A success reads the list under BUNDLE_KEY_TOADY_TRADE and
 * passes it to showList, and a failure stops the pull-down refresh and toasts error_info.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.HistoryTradeAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryTradeBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301509;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 历史成交
 */
public class HistoryTradeFragment extends AbsHistoryFragment<HistoryTradeBean> {
    @Override
    protected int getLayoutId() {
        // The same layout is used by HistoryEntrustFragment.
        return R.layout.fragment_history_trade;
    }

    @Override
    protected void initData() {
        mAdapter = new HistoryTradeAdapter(getActivity());
        mController = new HistoryTradeViewController(this);
    }

    @Override
    protected void requestHistory(String begin, String end) {
        // The dates go out as begin_date and end_date exactly as passed in, with no format check
        // here.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("begin_date", begin);
        map.put("end_date", end);
        new Request301509(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                // Completing the refresh here keeps a failed request from leaving the pull-down
                // indicator running.
                mRefreshListView.onPullDownRefreshComplete();
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                // If the key is absent this is null, and showList receives it unchanged.
                ArrayList<HistoryTradeBean> list = bundle.getParcelableArrayList(Request301509.BUNDLE_KEY_TOADY_TRADE);
                showList(list);
            }
        }).request();
    }
}
