/*
 * Fills one row of the second subscription-securities list, using item_r_sub_bond2. Compared with
 * SubBondAdapter it adds the enable amount, shown as the bean's string. The market label comes
 * from mapping the exchange type code to one of twelve string resources through mContext. The
 * assure ratio is parsed, multiplied by 100, formatted by TradeUtils.formatDouble2 and followed by
 * "%".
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

public class SubBondAdapter2 extends AbsBaseAdapter<RSelectCollaterSecurityBean> {
    private Context mContext;

    public SubBondAdapter2(Context sContext) {
        super(sContext, R.layout.item_r_sub_bond2);
        this.mContext=sContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, RSelectCollaterSecurityBean sData) {
        TextView code = (TextView) sHolder.getComponentById(R.id.tv_collater_code);
        code.setText(sData.getStock_code());

        TextView name = (TextView) sHolder.getComponentById(R.id.tv_collater_name);
        name.setText(sData.getStock_name());

        // The enable amount is written unformatted, straight from the bean.
        TextView sale_amount = (TextView) sHolder.getComponentById(R.id.tv_sale_amount);
        sale_amount.setText(sData.getEnable_amount());

        TextView market = (TextView) sHolder.getComponentById(R.id.tv_collater_market);
        // A null exchange type throws NullPointerException, since Java switches on a String by
        // calling its hashCode. Codes 0, 1, 2, 3, 4, 9, A, F1, F2, F3, F4 and G map in that order
        // to r_exchange_type1 through r_exchange_type12. Any other code sets no text and leaves
        // the view's previous content in place.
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
        // A null or empty ratio skips the block, so the profit view keeps its current text.
        if (!TextUtils.isEmpty(sData.getAssure_ratio())){
            // The ratio arrives as a fraction: "0.5" becomes 50.0 before formatting, then "%" is
            // appended. A value Double.parseDouble cannot read throws NumberFormatException.
            double assure_ratio = Double.parseDouble(sData.getAssure_ratio()) * 100;
            profit.setText(TradeUtils.formatDouble2(assure_ratio)+"%");
        }

    }
}
