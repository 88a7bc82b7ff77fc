/*
 * Fills one row of today's entrust list from RSelectTodayEntrustBean. The entrust type name is
 * coloured by the buy/sell flag. State, stock name and code, entrust price and amount, business
 * price and amount, and entrust time are then copied as strings into their views. The colours are
 * strings from TradeConfigUtils, parsed again for every row.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectTodayEntrustBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.utils.TradeConfigUtils;

public class RSelectTodayEntrustAdapter extends AbsBaseAdapter<RSelectTodayEntrustBean> {
    private Context mSubContext;

    public RSelectTodayEntrustAdapter(Context sContext) {
        super(sContext, R.layout.item_r_select_today_entrust);
        this.mSubContext = sContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, RSelectTodayEntrustBean sData) {
        TextView type_name= (TextView) sHolder.getComponentById(R.id.tv_r_bs);
        type_name.setText(sData.getEntrust_type_name());
        // An entrust_bs of "0" picks the buy colour, "1" the sale colour, and any other value,
        // including an empty string, the gray colour. A null flag throws NullPointerException
        // because equals is called on it. Every branch sets a colour, so a reused row view never
        // keeps the previous row's colour.
        if (sData.getEntrust_bs().equals("0")){
            // Color.parseColor throws IllegalArgumentException if the configured string is not in
            // a colour format it recognises.
            type_name.setTextColor(Color.parseColor(TradeConfigUtils.sBuyTextColor));
        }else if (sData.getEntrust_bs().equals("1")){
            type_name.setTextColor(Color.parseColor(TradeConfigUtils.sSaleTextColor));
        }else {
            type_name.setTextColor(Color.parseColor(TradeConfigUtils.sGrayTextColor));
        }

        TextView entrust_stat_name= (TextView) sHolder.getComponentById(R.id.tv_r_bsstatus);
        entrust_stat_name.setText(sData.getEntrust_state_name());
        TextView stockname= (TextView) sHolder.getComponentById(R.id.tv_r_bsname);
        stockname.setText(sData.getStock_name());
        TextView stockcode= (TextView) sHolder.getComponentById(R.id.tv_r_bscode);
        stockcode.setText(sData.getStock_code());
        // Entrust price and amount and business price and amount are shown as the bean gives them,
        // with no number formatting.
        TextView entrust_price= (TextView) sHolder.getComponentById(R.id.tv_r_bsprice);
        entrust_price.setText(sData.getEntrust_price());
        TextView entrust_amount= (TextView) sHolder.getComponentById(R.id.tv_r_bsnum);
        entrust_amount.setText(sData.getEntrust_amount());
        TextView business_price= (TextView) sHolder.getComponentById(R.id.tv_r_trade_price);
        business_price.setText(sData.getBusiness_price());
        TextView business_amount= (TextView) sHolder.getComponentById(R.id.tv_r_trade_num);
        business_amount.setText(sData.getBusiness_amount());
        TextView entrust_time= (TextView) sHolder.getComponentById(R.id.tv_r_bstime);
        entrust_time.setText(sData.getEntrust_time());

    }
}
