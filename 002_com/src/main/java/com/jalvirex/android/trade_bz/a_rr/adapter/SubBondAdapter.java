/*
 * Fills one row of the securities available for subscription with code, name, a market label and
 * an assure ratio shown as a percentage. The market label is chosen by mapping the bean's exchange
 * type code to one of twelve string resources read through mContext, so the adapter needs a
 * context that can resolve them. The ratio is parsed, multiplied by 100, formatted by
 * TradeUtils.formatDouble2 and followed by "%".
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectCollaterSecurityBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.utils.TradeUtils;

/**
 *申购可用证券 adapter
 */

public class SubBondAdapter extends AbsBaseAdapter<RSelectCollaterSecurityBean> {
    private Context mContext;

    public SubBondAdapter(Context sContext) {
        super(sContext, R.layout.item_r_sub_bond);
        this.mContext=sContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, RSelectCollaterSecurityBean sData) {
        TextView code = (TextView) sHolder.getComponentById(R.id.tv_collater_code);
        code.setText(sData.getStock_code());

        TextView name = (TextView) sHolder.getComponentById(R.id.tv_collater_name);
        name.setText(sData.getStock_name());

        TextView market = (TextView) sHolder.getComponentById(R.id.tv_collater_market);
        // A switch on a String throws NullPointerException if the exchange type is null. Codes 0,
        // 1, 2, 3, 4, 9, A, F1, F2, F3, F4 and G map in that order to r_exchange_type1 through
        // r_exchange_type12. Any other code matches no case and sets no text, so the view keeps
        // whatever it already held.
        switch (sData.getExchange_type()){
            case "0":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type1));
                break;
            case "1":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type2));
                break;
            case "2":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type3));
                break;
            case "3":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type4));
                break;
            case "4":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type5));
                break;
            case "9":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type6));
                break;
            case "A":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type7));
                break;
            case "F1":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type8));
                break;
            case "F2":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type9));
                break;
            case "F3":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type10));
                break;
            case "F4":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type11));
                break;
            case "G":
                market.setText(mContext.getResources().getString(R.string.r_exchange_type12));
                break;

        }

        TextView profit = (TextView) sHolder.getComponentById(R.id.tv_collater_profit);
        // TextUtils.isEmpty is true for null and for "", and in both cases the profit view's text
        // is left unchanged.
        if (!TextUtils.isEmpty(sData.getAssure_ratio())){
            // The ratio arrives as a fraction: "0.5" becomes 50.0, which formatDouble2 turns into
            // text before "%" is added. A non-numeric string makes Double.parseDouble throw
            // NumberFormatException.
            double assure_ratio = Double.parseDouble(sData.getAssure_ratio()) * 100;
            profit.setText(TradeUtils.formatDouble2(assure_ratio)+"%");
        }

    }
}
