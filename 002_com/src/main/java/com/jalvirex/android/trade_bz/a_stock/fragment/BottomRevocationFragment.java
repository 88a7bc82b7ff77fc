/*
 * Lists the day's cancellable orders. onCreateView builds a RevocationServicesImpl bound to this
 * fragment and gives the same instance to the adapter, so the row actions and the list request
 * share one service. Each resume calls refresh, which asks the service for the list.
 * onGetRevocationList then replaces the adapter data and toggles the no-data label.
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
import com.jalvirex.android.trade_bz.a_stock.adapter.BottomRevocationAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.RevocationBean;
import com.jalvirex.android.trade_bz.a_stock.bll.RevocationServicesImpl;

import java.util.ArrayList;

/**
 * 撤单：当日可撤的委托，点一行确认后撤单
 */
public class BottomRevocationFragment extends Fragment {
    private BottomRevocationAdapter mAdapter;
    private RevocationServicesImpl mServices;
    private TextView mTvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_trade_list, container, false);
        // The service exists only after the view is built, which is why refresh checks it for
        // null.
        mServices = new RevocationServicesImpl(this);
        mAdapter = new BottomRevocationAdapter(getActivity(), mServices);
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
        // The host can call refresh after a trade before this page has been created; this guard
        // makes that call a no-op.
        if (mServices != null) {
            mServices.requestRevocationList();
        }
    }

    /**
     * Needs a non-null list and a created view, because it reads mAdapter, mTvNoData and
     * list.isEmpty() without checks.
     */
    public void onGetRevocationList(ArrayList<RevocationBean> list) {
        mAdapter.setListData(list);
        mAdapter.notifyDataSetChanged();
        mTvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
