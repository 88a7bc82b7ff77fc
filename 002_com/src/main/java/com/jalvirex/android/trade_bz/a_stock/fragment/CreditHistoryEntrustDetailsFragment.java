/*
 * Builds a read-only detail view for one credit order. It inflates the layout, reads the order
 * bean from the arguments, and copies its fields into text views. A flag icon shows whether the
 * order is a buy or a sell.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryEntrustBean;

/**
 * Shows one credit order passed in as the parcelable argument "bean".
 */
public class CreditHistoryEntrustDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_history_entrust_details, container, false);
        // Both the arguments bundle and its "bean" entry must be present. If the bundle is
        // missing, this line throws NullPointerException; if only the entry is missing, the first
        // getter call below throws it.
        RSelectHistoryEntrustBean bean = getArguments().getParcelable("bean");
        //"0"为买入, 其余为卖出
        ((ImageView) view.findViewById(R.id.iv_flag)).setImageResource(
                "0".equals(bean.getEntrust_bs()) ? R.mipmap.flag_buy : R.mipmap.flag_sale);
        ((TextView) view.findViewById(R.id.tv_name_code)).setText(bean.getStock_name() + " " + bean.getStock_code());
        ((TextView) view.findViewById(R.id.tv_num)).setText(bean.getEntrust_amount());
        ((TextView) view.findViewById(R.id.tv_price)).setText(bean.getEntrust_price());
        ((TextView) view.findViewById(R.id.tv_state)).setText(bean.getEntrust_state_name());
        ((TextView) view.findViewById(R.id.tv1)).setText(bean.getEntrust_date() + " " + bean.getEntrust_time());
        ((TextView) view.findViewById(R.id.tv2)).setText(bean.getFund_account());
        ((TextView) view.findViewById(R.id.tv4)).setText(bean.getBusiness_amount());
        ((TextView) view.findViewById(R.id.tv5)).setText(bean.getEntrust_no());
        return view;
    }
}
