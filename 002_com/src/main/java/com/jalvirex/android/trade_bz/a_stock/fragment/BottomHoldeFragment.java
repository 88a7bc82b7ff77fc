/*
 * Shows the user's holdings in a list, with a no-data label when the list is empty. Every onResume
 * sends a Request301503 with an empty parameter map. On success, the parcelable list stored under
 * Request301503.BUNDLE_KEY goes through setHoldList into HoldAdapter. On failure, the bundle's
 * error_info string is toasted. setHoldList is public, so the host screen can also push a list it
 * fetched itself. HoldAdapter fills one row per bean with the stock's name, code, held amount,
 * enable amount and market value.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.MyStoreStockBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301503;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的持仓列表（买卖界面底部，或单独一页）
 */
public class BottomHoldeFragment extends Fragment {
    /**
     * Created in onCreateView, so it is null until the view exists; setHoldList checks for that.
     */
    private HoldAdapter mAdapter;
    private TextView mTvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_trade_list, container, false);
        mAdapter = new HoldAdapter(getActivity());
        ((ListView) rootView.findViewById(R.id.lv_bottom_list)).setAdapter(mAdapter);
        mTvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is current whenever the page becomes visible again.
        refresh();
    }

    public void refresh() {
        // The request answers through this callback rather than a return value; refresh itself
        // returns at once.
        new Request301503(new HashMap<String, String>(), new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                // The failure bundle is expected to carry its message under error_info; no other
                // field is read.
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                // The success bundle's list is passed on as is, which may include null.
                ArrayList<MyStoreStockBean> list = bundle.getParcelableArrayList(Request301503.BUNDLE_KEY);
                setHoldList(list);
            }
        }).request();
    }

    /**
     * Calls made before onCreateView are dropped because mAdapter is still null. A null list
     * counts as empty for the no-data label.
     */
    public void setHoldList(ArrayList<MyStoreStockBean> list) {
        if (mAdapter != null) {
            mAdapter.setListData(list);
            mAdapter.notifyDataSetChanged();
            // Shown for null or empty and hidden otherwise; for example, three holdings hide the
            // label.
            mTvNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    static class HoldAdapter extends AbsBaseAdapter<MyStoreStockBean> {
        HoldAdapter(Context context) {
            // Every row is inflated from item_bottom_hold, whose five TextViews are filled in
            // onFillComponentData.
            super(context, R.layout.item_bottom_hold);
        }

        @Override
        protected void onFillComponentData(ViewHolder holder, MyStoreStockBean bean) {
            ((TextView) holder.getComponentById(R.id.tv_name)).setText(bean.getStock_name());
            ((TextView) holder.getComponentById(R.id.tv_code)).setText(bean.getStock_code());
            ((TextView) holder.getComponentById(R.id.tv_hold_amount)).setText(bean.getCurrent_amount());
            ((TextView) holder.getComponentById(R.id.tv_enable_amount)).setText(bean.getEnable_amount());
            ((TextView) holder.getComponentById(R.id.tv_market_value)).setText(bean.getMarket_value());
        }
    }
}
