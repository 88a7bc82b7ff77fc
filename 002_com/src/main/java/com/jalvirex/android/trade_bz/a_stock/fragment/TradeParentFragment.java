/*
 * Inflates the trade page layout and places a NormalTradeFragment in its fl_trade_content
 * container through the child fragment manager.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.trade_bz.R;

/**
 * 主界面的交易页：装普通交易首页
 */
public class TradeParentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trade_parent, container, false);
        // This runs only on a first creation. After a restore, the child fragment manager brings
        // the old child back, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_trade_content, new NormalTradeFragment()).commit();
        }
        return rootView;
    }
}
