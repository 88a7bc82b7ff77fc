/*
 * Fills each item_a_money_water row from a StatementAccountBean: business name, date, the lsh
 * value, stock code, business price, occur amount, occur balance and post balance. Each value goes
 * straight to its TextView with no formatting or conversion, and the row has no listeners.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.StatementAccountBean;

public class HistoryMoneyAdapter extends AbsBaseAdapter<StatementAccountBean> {

    public HistoryMoneyAdapter(Context mContext) {
        super(mContext, R.layout.item_a_money_water);
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, StatementAccountBean statementAccountBean) {
        TextView tv_title = holder.getComponentById(R.id.tv_title);
        TextView tv_time = holder.getComponentById(R.id.tv_time);
        TextView tv_no = holder.getComponentById(R.id.tv_no);
        TextView tv_stock_code = holder.getComponentById(R.id.tv_stockcode);
        TextView tv_price = holder.getComponentById(R.id.tv_turnover_price);
        TextView tv_amount = holder.getComponentById(R.id.tv_turnover_amount);
        TextView tv_happen_price = holder.getComponentById(R.id.tv_happen_price);
        TextView tv_post_balance  = holder.getComponentById(R.id.tv_balance);

        tv_title.setText(statementAccountBean.getBusiness_name());
        tv_time.setText(statementAccountBean.getBusiness_date());
        tv_no.setText(statementAccountBean.getLsh());
        // The stock code is set only when it is non-null and non-empty; otherwise tv_stockcode
        // keeps whatever text it already holds.
        if(!TextUtils.isEmpty(statementAccountBean.getStock_code())){
            tv_stock_code.setText(statementAccountBean.getStock_code());
        }
        // The remaining fields are set without checks, so a null getter result reaches setText as
        // it is.
        tv_price.setText(statementAccountBean.getBusiness_price());
        tv_amount.setText(statementAccountBean.getOccur_amount());
        tv_happen_price.setText(statementAccountBean.getOccur_balance());
        tv_post_balance.setText(statementAccountBean.getPost_balance());
    }
}
