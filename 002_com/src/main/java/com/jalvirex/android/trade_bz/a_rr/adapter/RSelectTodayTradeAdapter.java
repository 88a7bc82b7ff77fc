/*
 * Fills one row of today's trade list from RSelectTodayTradeBean. The entrust type name is
 * coloured by the buy/sell flag. Business time, stock name and code, business price, amount and
 * balance are then copied into the row's text views as plain strings.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectTodayTradeBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.utils.TradeConfigUtils;

public class RSelectTodayTradeAdapter extends AbsBaseAdapter<RSelectTodayTradeBean> {
    private Context mSubContext;

    public RSelectTodayTradeAdapter(Context sContext) {
        super(sContext, R.layout.item_r_select_today_trade);
        this.mSubContext = sContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, RSelectTodayTradeBean sData) {
        TextView bs = (TextView) sHolder.getComponentById(R.id.tv_r_entrust_bs);
        bs.setText(sData.getEntrust_type_name());
        // Same rule as the entrust list: "0" gives the buy colour, "1" the sale colour, and
        // anything else gray. Each branch sets a colour so reused rows drop the old one, and a
        // null flag throws NullPointerException.
        if (sData.getEntrust_bs().equals("0")){
            bs.setTextColor(Color.parseColor(TradeConfigUtils.sBuyTextColor));
        }else if (sData.getEntrust_bs().equals("1")){
            bs.setTextColor(Color.parseColor(TradeConfigUtils.sSaleTextColor));
        }else {
            bs.setTextColor(Color.parseColor(TradeConfigUtils.sGrayTextColor));
        }
        TextView looktime = (TextView) sHolder.getComponentById(R.id.tv_r_trade_time);
        looktime.setText(sData.getBusiness_time());
        // The local names are shifted: fm gets the stock name, name gets the stock code, and
        // brandtime gets the business balance.
        TextView fm = (TextView) sHolder.getComponentById(R.id.tv_r_trade_name);
        fm.setText(sData.getStock_name());
        TextView name = (TextView) sHolder.getComponentById(R.id.tv_r_trade_code);
        name.setText(sData.getStock_code());
        TextView brandbuy = (TextView) sHolder.getComponentById(R.id.tv_r_trade_price);
        brandbuy.setText(sData.getBusiness_price());
        TextView brandnum = (TextView) sHolder.getComponentById(R.id.tv_r_trade_num);
        brandnum.setText(sData.getBusiness_amount());
        TextView brandtime = (TextView) sHolder.getComponentById(R.id.tv_r_trade_balances);
        brandtime.setText(sData.getBusiness_balance());

    }
}
