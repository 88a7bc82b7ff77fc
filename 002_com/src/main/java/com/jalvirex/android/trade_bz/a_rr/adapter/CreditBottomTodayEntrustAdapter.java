/*
 * Binds one credit-account today-entrust record to a row built from the item_bottom_today_entrust
 * layout. The base adapter is given the context and layout id, and onFillComponentData copies the
 * bean's name, code, entrust type, state, time and two price/amount pairs into the row's text
 * views.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectTodayEntrustBean;
import com.jalvirex.android.trade_bz.a_rr.bll.RSelectTodayEntrustServicesImpl;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

/**
 * 信用账户 当日委托item适配器
 */
public class CreditBottomTodayEntrustAdapter extends AbsBaseAdapter<RSelectTodayEntrustBean> {

    private Context mSubContext;
    private RSelectTodayEntrustServicesImpl mCreditService;

    /**
     * Passes the layout id to the base adapter so it can build the row, and keeps the context and
     * the service argument in fields.
     */
    public CreditBottomTodayEntrustAdapter(Context context, RSelectTodayEntrustServicesImpl creditService) {
        super(context, R.layout.item_bottom_today_entrust);
        mSubContext = context;
        mCreditService = creditService;
    }

    @Override protected void onFillComponentData(AbsBaseAdapter.ViewHolder holder, RSelectTodayEntrustBean bean) {
        TextView tvName = holder.getComponentById(R.id.tv_name);
        TextView tvCode = holder.getComponentById(R.id.tv_code);
        TextView tvTitleStatus = holder.getComponentById(R.id.tv_title_status);
        TextView tvTurnStatus = holder.getComponentById(R.id.tv_turn_status);
        TextView tvTime = holder.getComponentById(R.id.tv_time);
        TextView tvEntrustInfo = holder.getComponentById(R.id.tv_entrust_info);
        TextView tvTrunOverInfo = holder.getComponentById(R.id.tv_trunover_info);

        tvName.setText(bean.getStock_name());
        tvCode.setText(bean.getStock_code());
        tvTitleStatus.setText(bean.getEntrust_type_name());
        bean.getEntrust_amount();
        bean.getBusiness_amount();
        tvTurnStatus.setText(bean.getEntrust_state_name());
        tvTime.setText(bean.getEntrust_time());
        // The entrust and deal columns each show a price and an amount joined by a slash, so a
        // price of 10.5 and an amount of 200 read "10.5/200".
        tvEntrustInfo.setText(bean.getEntrust_price() + "/" + bean.getEntrust_amount());
        tvTrunOverInfo.setText(bean.getBusiness_price() + "/" + bean.getBusiness_amount());
    }
}
