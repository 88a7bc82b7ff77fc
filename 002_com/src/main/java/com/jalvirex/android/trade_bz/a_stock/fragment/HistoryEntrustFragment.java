/*
 * Lists historical orders between two dates, using AbsHistoryFragment's hooks: a layout, an
 * adapter, a view controller and a requestHistory that sends Request301508. Results come back
 * through IRequestAction callbacks. A success passes the parcelable list to showList, and a
 * failure stops the pull-down refresh and toasts the server's error_info text.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.HistoryEntrustAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryEntrustBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301508;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 历史委托
 */
public class HistoryEntrustFragment extends AbsHistoryFragment<HistoryEntrustBean> {
    @Override
    protected int getLayoutId() {
        // The same layout is used by HistoryTradeFragment.
        return R.layout.fragment_history_trade;
    }

    @Override
    protected void initData() {
        mAdapter = new HistoryEntrustAdapter(getActivity());
        mController = new HistoryEntrustViewController(this);
    }

    @Override
    protected void requestHistory(String begin, String end) {
        // The dates go out as begin_date and end_date exactly as passed in; nothing here checks
        // their format or order.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("begin_date", begin);
        map.put("end_date", end);
        new Request301508(map, new IRequestAction() {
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
                ArrayList<HistoryEntrustBean> list = bundle.getParcelableArrayList(Request301508.BUNDLE_KEY);
                showList(list);
            }
        }).request();
    }
}
