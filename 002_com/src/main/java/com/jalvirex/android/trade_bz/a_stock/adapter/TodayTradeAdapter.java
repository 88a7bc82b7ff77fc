/*
 * Binds each HistoryTradeBean into one row of the item_a_today_trade layout through the fill hook
 * that AbsBaseAdapter calls per item, turning the limit and direction codes into one combined
 * label and joining paired values with a slash.
 */
package com.jalvirex.android.trade_bz.a_stock.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.HistoryTradeBean;

public class TodayTradeAdapter extends AbsBaseAdapter<HistoryTradeBean> {
    private Context mContext;

    public TodayTradeAdapter(Context context) {
        super(context, R.layout.item_a_today_trade);
        this.mContext = context;
    }

    /**
     * The status label joins two independent checks: entrust_limit "0" gives 限价 and anything else,
     * empty included, gives 市价; entrust_bs "0" gives 买入 and anything else gives 卖出. For example,
     * limit "0" with bs "1" shows 限价卖出. The last two rows show entrust_no/business_balance and
     * business_price/business_amount, so a price of 10.5 and an amount of 200 show as "10.5/200".
     */
    @Override
    protected void onFillComponentData(ViewHolder viewHolder, HistoryTradeBean historyTradeBean) {
        ((TextView) viewHolder.getComponentById(R.id.tv_name)).setText(historyTradeBean.getStock_name());
        ((TextView) viewHolder.getComponentById(R.id.tv_code)).setText(historyTradeBean.getStock_code());
        ((TextView) viewHolder.getComponentById(R.id.tv_title_status)).setText(("0".equals(historyTradeBean.getEntrust_limit()) ?
                "限价" : "市价") + ("0".equals(historyTradeBean.getEntrust_bs()) ? "买入" : "卖出"));
        ((TextView) viewHolder.getComponentById(R.id.tv_time)).setText(historyTradeBean.getBusiness_time());
        ((TextView) viewHolder.getComponentById(R.id.tv_entrust_info)).setText(historyTradeBean.getEntrust_no() +
                "/" + historyTradeBean.getBusiness_balance());
        ((TextView) viewHolder.getComponentById(R.id.tv_trunover_info)).setText(historyTradeBean.getBusiness_price() +
                "/" + historyTradeBean.getBusiness_amount());
    }
}
