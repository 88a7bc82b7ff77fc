/*
 * Lists the orders placed today. onCreateView creates a TodayEntrustServicesImpl bound to this
 * fragment and gives the same instance to the adapter. Each resume calls refresh, which asks the
 * service for today's orders. onGetTodayEntrust then replaces the adapter data and shows the
 * no-data label when the list is empty.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.BottomTodayEntrustAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.RevocationBean;
import com.jalvirex.android.trade_bz.a_stock.bll.TodayEntrustServicesImpl;

import java.util.ArrayList;

/**
 * 当日委托列表
 */
public class BottomTodayEntrustFragment extends Fragment {
    private BottomTodayEntrustAdapter mAdapter;
    private TodayEntrustServicesImpl mService;
    private TextView mTvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_trade_list, container, false);
        // The service is created only with the view, so refresh before onCreateView finds it null
        // and does nothing.
        mService = new TodayEntrustServicesImpl(this);
        mAdapter = new BottomTodayEntrustAdapter(getActivity(), mService);
        ((ListView) rootView.findViewById(R.id.lv_bottom_list)).setAdapter(mAdapter);
        mTvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (mService != null) {
            mService.requestTodayEntrust();
        }
    }

    /**
     * Expects a non-null list and a built view; the rows reuse RevocationBean, the same bean type
     * as the cancel list.
     */
    public void onGetTodayEntrust(ArrayList<RevocationBean> list) {
        mAdapter.setListData(list);
        mAdapter.notifyDataSetChanged();
        mTvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
