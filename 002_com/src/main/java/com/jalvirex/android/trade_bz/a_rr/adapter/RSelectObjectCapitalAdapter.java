/*
 * Shows one collateral-security bean per list row, copying its stock code, stock name, exchange
 * type name and bail ratio into four text views of item_r_select_object_capital. Each value goes
 * in as the bean returns it, with no parsing or formatting.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RSelectCollaterSecurityBean;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;

/**
 *标的证券 adapter
 */

public class RSelectObjectCapitalAdapter extends AbsBaseAdapter<RSelectCollaterSecurityBean> {
    private Context mContext;

    /**
     * Hands the row layout id to AbsBaseAdapter and keeps the caller's context in mContext.
     */
    public RSelectObjectCapitalAdapter(Context sContext) {
        super(sContext, R.layout.item_r_select_object_capital);
        this.mContext = sContext;
    }

    @Override
    protected void onFillComponentData(ViewHolder sHolder, RSelectCollaterSecurityBean sData) {
        TextView code = (TextView) sHolder.getComponentById(R.id.tv_collater_code);
        code.setText(sData.getStock_code());

        TextView name = (TextView) sHolder.getComponentById(R.id.tv_collater_name);
        name.setText(sData.getStock_name());

        TextView market = (TextView) sHolder.getComponentById(R.id.tv_collater_market);
        market.setText(sData.getExchange_type_name());

        // The bail ratio is shown as the raw string from the bean, so any percent sign or scaling
        // has to come from that value.
        TextView profit = (TextView) sHolder.getComponentById(R.id.tv_collater_profit);
        profit.setText(sData.getBail_ratio());

    }

}
