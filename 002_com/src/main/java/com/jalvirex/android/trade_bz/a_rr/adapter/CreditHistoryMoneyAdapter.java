/*
 * Shows one money-flow record per row of the item_a_rr_money_water layout, copying eight bean
 * fields into eight text views as they are, with no formatting.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryWaterMoneyBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

public class CreditHistoryMoneyAdapter extends AbsBaseAdapter<RSelectHistoryWaterMoneyBean> {

    /**
     * Only the layout id is needed here; the context goes to the base adapter and is not kept in
     * this class.
     */
    public CreditHistoryMoneyAdapter(Context context) {
        super(context, R.layout.item_a_rr_money_water);
    }

    /**
     * Several view ids differ from the field they show: tv_stockcode gets the money type name,
     * tv_turnover_amount the occur amount, tv_happen_price the occur balance and tv_balance the
     * post balance.
     */
    @Override protected void onFillComponentData(AbsBaseAdapter.ViewHolder holder,RSelectHistoryWaterMoneyBean bean) {
        TextView tvTitle = holder.getComponentById(R.id.tv_title);
        TextView tvTime = holder.getComponentById(R.id.tv_time);
        TextView tvNo = holder.getComponentById(R.id.tv_no);
        TextView tvStockCode = holder.getComponentById(R.id.tv_stockcode);
        TextView tvTurnOerPri = holder.getComponentById(R.id.tv_turnover_price);
        TextView tvTurnOerAmount = holder.getComponentById(R.id.tv_turnover_amount);
        TextView tvHappenPri = holder.getComponentById(R.id.tv_happen_price);
        TextView tvBalance = holder.getComponentById(R.id.tv_balance);
        tvTitle.setText(bean.getBusiness_name());
        tvTime.setText(bean.getInit_date());
        tvNo.setText(bean.getEntrust_no());
        tvStockCode.setText(bean.getMoney_type_name());
        tvTurnOerPri.setText(bean.getBusiness_price());
        tvTurnOerAmount.setText(bean.getOccur_amount());
        tvHappenPri.setText(bean.getOccur_balance());
        tvBalance.setText(bean.getPost_balance());
    }
}
