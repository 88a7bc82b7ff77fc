/*
 * Fills the rows of the historical trade list. The order type cell is coloured by direction
 * exactly as in RSelectHistoryEntrustAdapter. The other cells show the trade date and time, name,
 * code, price, amount and value from the bean. No value is computed or formatted here.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectHistoryTradeBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.utils.TradeConfigUtils;

/**
 * 查询历史成交
 */
public class RSelectHistoryTradeAdapter extends AbsBaseAdapter<RSelectHistoryTradeBean> {

    private Context mSubContext;

    public RSelectHistoryTradeAdapter(Context context) {
        super(context, R.layout.item_r_select_history_trade);
        mSubContext = context;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, RSelectHistoryTradeBean item) {

        TextView tvEntrustBs = (TextView) holder.getComponentById(R.id.tv_r_entrust_bs);
        tvEntrustBs.setText(item.getEntrust_type_name());//委托类别名称
        // Same rule as for orders: "0" takes the buy colour, "1" the sell colour, and anything
        // else grey. A null bs flag throws NullPointerException at equals.
        if (item.getEntrust_bs().equals("0")) {
            tvEntrustBs.setTextColor(Color.parseColor(TradeConfigUtils.sBuyTextColor));
        } else if (item.getEntrust_bs().equals("1")) {
            tvEntrustBs.setTextColor(Color.parseColor(TradeConfigUtils.sSaleTextColor));
        } else {
            tvEntrustBs.setTextColor(Color.parseColor(TradeConfigUtils.sGrayTextColor));
        }


        TextView tvTime = (TextView) holder.getComponentById(R.id.tv_r_trade_time);
        // Trade date and time share one cell separated by one space, in the form "<date> <time>".
        tvTime.setText(item.getBusiness_date() + " " + item.getBusiness_time()
        );//成交日期 + " " + 成交时间

        TextView tvTradeName = (TextView) holder.getComponentById(R.id.tv_r_trade_name);
        tvTradeName.setText(item.getStock_name());//证券名称

        TextView tvTradeCode = (TextView) holder.getComponentById(R.id.tv_r_trade_code);
        tvTradeCode.setText(item.getStock_code());//证券代码

        TextView tvTradePrice = (TextView) holder.getComponentById(R.id.tv_r_trade_price);
        tvTradePrice.setText(item.getBusiness_price());//成交价格

        TextView tvTradeNum = (TextView) holder.getComponentById(R.id.tv_r_trade_num);
        tvTradeNum.setText(item.getBusiness_amount());//成交数量
        TextView tvTradeBalances = (TextView) holder.getComponentById(R.id.tv_r_trade_balances);
        // The traded value is copied as a string and is not recomputed from price times amount.
        tvTradeBalances.setText(item.getBusiness_balance());//成交金额
    }
}
