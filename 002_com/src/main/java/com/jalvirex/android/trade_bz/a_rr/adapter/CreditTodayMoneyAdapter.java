/*
 * Shows a credit account's money-flow records, one per row of item_a_rr_money_water. It takes the
 * same bean type and fills the same eight views as the history money adapter.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryWaterMoneyBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

public class CreditTodayMoneyAdapter extends AbsBaseAdapter<RSelectHistoryWaterMoneyBean> {

    public CreditTodayMoneyAdapter(Context context) {
        super(context, R.layout.item_a_rr_money_water);
    }

    /**
     * Each view gets its bean field as is: business name as title, init date as time, then the
     * entrust number and the money type name in tv_stockcode. After these come business price,
     * occur amount, occur balance and post balance.
     */
    @Override protected void onFillComponentData(AbsBaseAdapter.ViewHolder holder, RSelectHistoryWaterMoneyBean bean) {
        TextView titile = holder.getComponentById(R.id.tv_title);
        TextView tvTime = holder.getComponentById(R.id.tv_time);
        TextView tvno = holder.getComponentById(R.id.tv_no);
        TextView tvStockcode = holder.getComponentById(R.id.tv_stockcode);
        TextView tvTranPri = holder.getComponentById(R.id.tv_turnover_price);
        TextView tvTranAmt = holder.getComponentById(R.id.tv_turnover_amount);
        TextView tvHappenPri = holder.getComponentById(R.id.tv_happen_price);
        TextView tmBalance = holder.getComponentById(R.id.tv_balance);
        titile.setText(bean.getBusiness_name());
        tvTime.setText(bean.getInit_date());
        tvno.setText(bean.getEntrust_no());
        tvStockcode.setText(bean.getMoney_type_name());
        tvTranPri.setText(bean.getBusiness_price());
        tvTranAmt.setText(bean.getOccur_amount());
        tvHappenPri.setText(bean.getOccur_balance());
        tmBalance.setText(bean.getPost_balance());
    }
}
